/*
 * Shows the welcome layout and, when the start button is pressed, opens the setup wizard with a
 * slide-in transition and closes itself; a static builder lets other screens start it.
 */
package io.galdavan.presentation.ui.screens.welcome;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import io.galdavan.app.R;
import io.galdavan.presentation.ui.screens.BaseActivity;
import io.galdavan.presentation.ui.screens.setup.SetupActivity_;

/**
 * First-run welcome; its button opens the setup wizard.
 */
public final class WelcomeActivity_ extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // finish() keeps the welcome screen off the back stack, so Back from the wizard does not
        // return here; the transition call comes right after the start so it applies to that
        // switch.
        findViewById(R.id.start_button).setOnClickListener(v -> {
            SetupActivity_.intentBuilder(this).start();
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            finish();
        });
    }

    public static WelcomeActivityBuilder builder(Context context) {
        return new WelcomeActivityBuilder(context);
    }

    public static class WelcomeActivityBuilder extends ActivityIntentBuilder<WelcomeActivityBuilder> {

        public WelcomeActivityBuilder(Context context) {
            super(context, WelcomeActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity can receive a result, so any other context just starts the screen
            // and the request code is dropped.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
