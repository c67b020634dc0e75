/*
 * Concrete playlist settings activity built on AndroidAnnotations. It reads playlistId from the
 * intent extras and sets the layout. Once the views are attached, it looks them up, links the
 * three row layouts to the edit dialogs and sets up the toolbar. A nested builder creates the
 * Intent that carries playlistId and starts the activity from a fragment, an activity or a plain
 * context.
 */
package io.galdavan.presentation.ui.screens.settings.playlist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import io.galdavan.app.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressLint("Registered")
public final class SettingsPlaylistActivity_ extends PlaylistBaseActivity implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier injectorHelper = new OnViewChangedNotifier();

  @Override public void onCreate(Bundle savedInstanceState) {
    {
      // The notifier is swapped in around injection so that registerOnViewChangedListener adds
      // this activity to its own notifier; the previous notifier is restored afterwards.
      OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(injectorHelper);
      initInjection(savedInstanceState);
      // Extras are read before the parent onCreate because that onCreate passes playlistId
      // straight to loadPlaylist.
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previousScope);
    }
    // The layout is set after the parent onCreate. Setting it triggers onViewChanged, the first
    // point where the view fields are non-null, and by then the loaded playlist is already stored
    // for refreshView.
    setContentView(R.layout.activity_settings_playlist);
  }

  @Override
	@SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals"})
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  private void initInjection(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readIntentExtras();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Every setContentView overload notifies listeners, so the view fields are looked up again
    // whenever the content is replaced.
    injectorHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    injectorHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    injectorHelper.notifyViewChanged(this);
  }

  public static SettingsPlaylistActivityBuilder intent(Context context) {
    return new SettingsPlaylistActivityBuilder(context);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // Rows missing from the layout get no click listener, but the four fields are assigned
    // whatever findViewById returns, which may be null.
    toolbar = finder.internalFindViewById( R.id.toolbar);
    nameTextView = finder.internalFindViewById( R.id.playlistName_textView);
    urlTextView = finder.internalFindViewById( R.id.playlistUrl_textView);
    xmlUrlTextView = finder.internalFindViewById( R.id.xmlUrl_textView);
    View view_playlistNameLayout = finder.internalFindViewById( R.id.playlistNameLayout_view);
    View view_playlistUrlLayout = finder.internalFindViewById( R.id.playlistUrlLayout_view);
    View view_xmlUrlLayout = finder.internalFindViewById( R.id.xmlUrlLayout_view);
    if (view_playlistNameLayout != null) {
      view_playlistNameLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SettingsPlaylistActivity_.this.editName();
        }
      });
    }
    if (view_playlistUrlLayout != null) {
      view_playlistUrlLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SettingsPlaylistActivity_.this.editUrl();
        }
      });
    }
    if (view_xmlUrlLayout != null) {
      view_xmlUrlLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          SettingsPlaylistActivity_.this.editXml();
        }
      });
    }
    // Called last, so the toolbar and text view fields are already assigned when setupToolbar and
    // refreshView use them.
    setupToolbar();
  }

  private void readIntentExtras() {
    // Without extras, playlistId keeps its current value, which is null on first creation.
    Bundle extras = getIntent().getExtras();
    if (extras == null) {
      return;
    }
    if (extras.containsKey("playlistId")) {
      this.playlistId = (extras.getString("playlistId"));
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A replacement intent updates playlistId, but this method does not call loadPlaylist again.
    readIntentExtras();
  }

  public static class SettingsPlaylistActivityBuilder extends ActivityIntentBuilder<SettingsPlaylistActivity_.SettingsPlaylistActivityBuilder> {
    private android.support.v4.app.Fragment supportFragment;
    private Fragment fragment;

    public SettingsPlaylistActivityBuilder(Context context) {
      super(context, SettingsPlaylistActivity_.class);
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The start target is chosen in this order: support fragment, then platform fragment, then
      // an Activity context. A plain Context cannot return a result, so it only starts the
      // activity and requestCode is not used.
      if (supportFragment != null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment != null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity)context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    /**
     * Stores the id under the same "playlistId" key that readIntentExtras looks for.
     */
    public SettingsPlaylistActivityBuilder withPlaylistId(String playlistId) {
      return super.extra("playlistId", playlistId);
    }
  }

}
