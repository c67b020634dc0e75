/*
 * Fullscreen player activity that reads the channel id from its launch intent and provides a
 * builder for launching itself. onCreate sets the fullscreen window flag and injects extras before
 * the parent onCreate, so channelId is already set when the parent builds the player fragment. The
 * layout is set afterwards. Every setContentView overload notifies the view-change helper, and
 * setIntent re-reads the extras.
 */
package io.galdavan.presentation.ui.screens.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import io.galdavan.app.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class PlayerFullscreenActivity_
    extends PlayerActivity
    implements HasViews
{


    /**
     * Per-activity notifier. onCreate swaps it in as the current notifier while the parent's
     * onCreate runs, then puts the previous one back.
     */
    private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        {
            setupWindow(savedInstanceState);
            super.onCreate(savedInstanceState);
        }
        OnViewChangedNotifier.replaceNotifier(previousScope);
        // Runs after super.onCreate. The fragment transaction committed there executes later, once
        // this layout with its player container is in place.
        setContentView(R.layout.activity_player_fullscreen);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives listeners notified with this activity a way to look up its views.
        return findViewById(id);
    }

    private void setupWindow(Bundle savedInstanceState) {
        // Sets FLAG_FULLSCREEN with mask FLAG_FULLSCREEN, which changes only that one window flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    public static PlayerFullscreenActivityIntentBuilder builder(Context context) {
        return new PlayerFullscreenActivityIntentBuilder(context);
    }

    private void injectExtras() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key leaves channelId as it was, which is null on first creation.
            if (extras.containsKey("channelId")) {
                this.channelId = extras.getString("channelId");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras, so channelId takes the new intent's value if that intent carries
        // the key.
        injectExtras();
    }

    public static class PlayerFullscreenActivityIntentBuilder
        extends ActivityIntentBuilder<PlayerFullscreenActivityIntentBuilder>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public PlayerFullscreenActivityIntentBuilder(Context context) {
            super(context, PlayerFullscreenActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch target is chosen in this order: support fragment, framework fragment,
            // activity, and otherwise a plain start. No result can be delivered in that last case,
            // because a non-activity context cannot receive one.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public PlayerFullscreenActivityIntentBuilder setChannelId(String channelId) {
            // Uses the same channelId key that injectExtras reads.
            return super.extra("channelId", channelId);
        }

    }

}
