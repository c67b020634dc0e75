/*
 * Runs the setup wizard as a stack of fragment steps. onCreate builds the setup presenter from its
 * factories, binds it to this activity, and shows the add-playlist step on a fresh start. Steps
 * fetch their listeners through getListener by interface class. Those listeners store each choice
 * in the presenter and push the next step with showStep. After the name step, the presenter drives
 * this activity through showLoading, showProgress, showError and finishSetup. finishSetup marks
 * onboarding done and moves on to NavigationActivity_.
 */
package io.galdavan.presentation.ui.screens.setup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

import io.galdavan.app.R;
import io.galdavan.channels.ProviderModule;
import io.galdavan.channels.RepositoryFactory;
import io.galdavan.data.store.StoreModule;
import io.galdavan.data.store.StoreProvider;
import io.galdavan.epg.ParserFactory;
import io.galdavan.epg.XmlTvParserProvider;
import io.galdavan.playlist.PlaylistParserFactory;
import io.galdavan.playlist.PlaylistParserProvider;
import io.galdavan.presentation.ui.Availability;
import io.galdavan.presentation.ui.screens.BaseActivity;
import io.galdavan.presentation.ui.screens.ScreenHost;
import io.galdavan.presentation.ui.screens.navigation.NavigationActivity_;
import io.galdavan.presentation.ui.screens.setup.addplaylist.AddPlaylistEvent;
import io.galdavan.presentation.ui.screens.setup.addplaylist.AddPlaylistFragment;
import io.galdavan.presentation.ui.screens.setup.addplaylist.AddPlaylistViewFragment;
import io.galdavan.presentation.ui.screens.setup.epgurl.EpgUrlFragment;
import io.galdavan.presentation.ui.screens.setup.epgurl.EpgUrlResult;
import io.galdavan.presentation.ui.screens.setup.epgurl.EpgUrlScreen;
import io.galdavan.presentation.ui.screens.setup.loading.LoadingFirstFragment;
import io.galdavan.presentation.ui.screens.setup.loading.LoadingProgressFragment;
import io.galdavan.presentation.ui.screens.setup.playlistname.PlaylistNameFragment;
import io.galdavan.presentation.ui.screens.setup.playlistname.PlaylistNameResult;
import io.galdavan.presentation.ui.screens.setup.playlistname.PlaylistNameScreen;
import io.galdavan.presentation.ui.utils.DialogManager;

/**
 * The setup wizard: playlist URL or file, EPG URL or file, name, then loading while the playlist
 * is imported; it ends in NavigationActivity_. Back is ignored while a step reports it is busy.
 */
public final class SetupActivity_ extends BaseActivity implements ScreenHost, SetupView, SetupNavigator, SetupFinisher {

    /**
     * Created anew on each onCreate, including after recreation.
     */
    private SetupPresenter setupPresenter;
    private DialogManager dialogManager;
    /**
     * Set only by showLoading. It is null until then.
     */
    private LoadingProgressFragment loadingFragment;

    /**
     * Skipping at the first step ends setup at once, without the EPG and name steps.
     */
    private final AddPlaylistFragment.AddPlaylistActions playlistActions = new AddPlaylistFragment.AddPlaylistActions() {
        @Override
        public void onResult(AddPlaylistEvent event) {
            setupPresenter.setFirstChoice(event);
            showStep(EpgUrlScreen.builder().build());
        }

        @Override
        public void skip() {
            finishSetup();
        }
    };

    /**
     * Both paths lead to the name step. Skip calls clearSecondChoice instead of leaving an earlier
     * stored value in place.
     */
    private final EpgUrlFragment.Navigator epgNavigator = new EpgUrlFragment.Navigator() {
        @Override
        public void submit(EpgUrlResult result) {
            setupPresenter.setSecondChoice(result);
            showStep(PlaylistNameScreen.builder().build());
        }

        @Override
        public void skip() {
            setupPresenter.clearSecondChoice();
            showStep(PlaylistNameScreen.builder().build());
        }
    };

    /**
     * Neither path pushes a step itself; what follows is left to the presenter. Skipping passes a
     * result with a null name.
     */
    private final PlaylistNameFragment.Navigator nameNavigator = new PlaylistNameFragment.Navigator() {
        @Override
        public void submit(PlaylistNameResult result) {
            setupPresenter.setPlaylistName(result);
        }

        @Override
        public void skip() {
            setupPresenter.setPlaylistName(new PlaylistNameResult(null));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the dependency chain by hand: each factory receives its module and the inner
        // factories, and the final get() yields the presenter.
        setupPresenter = SetupPresenterFactory.create(new SetupModule(this), RepositoryFactory.create(new ProviderModule(),
                StoreProvider.create(new StoreModule()), PlaylistParserFactory.create(new PlaylistParserProvider()),
                ParserFactory.create(new XmlTvParserProvider()))).get();
        // The dialog manager is registered so it can close its dialog on destroy. The presenter is
        // bound to this activity as its view, all before super.onCreate.
        dialogManager = new DialogManager(this);
        setDialogManager(dialogManager);
        presenterBinder.bind(setupPresenter, this);
        super.onCreate(savedInstanceState);
        // After recreation, the fragment manager restores the current step and back stack, so only
        // a fresh start adds the first step.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, AddPlaylistViewFragment.builder().build()).commit();
        }
    }

    @Override
    public <T> T getListener(Class<T> type) {
        // Compares by exact class identity and returns null for any other type, so a step asking
        // with an unlisted interface gets no listener.
        if (type == AddPlaylistFragment.AddPlaylistActions.class) {
            return type.cast(playlistActions);
        }
        if (type == EpgUrlFragment.Navigator.class) {
            return type.cast(epgNavigator);
        }
        if (type == PlaylistNameFragment.Navigator.class) {
            return type.cast(nameNavigator);
        }
        return null;
    }

    private void showStep(Fragment step) {
        // Each step replaces the current one and is pushed on the back stack, so Back returns to
        // the previous step with the reverse animation.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(android.R.id.content, step)
                .addToBackStack(null)
                .commit();
        // Runs the commit now, so the new step is already the current fragment when this method
        // returns.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void onBackPressed() {
        Fragment step = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Back is consumed only when the current step implements Availability and isAvailable()
        // returns true. Otherwise the normal back handling pops a step.
        if (step instanceof Availability && ((Availability) step).isAvailable()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void showLoading() {
        // The loading step goes on the back stack like the others, which lets showError pop back
        // to the step beneath it.
        loadingFragment = LoadingFirstFragment.builder().build();
        showStep(loadingFragment);
    }

    @Override
    public void finishSetup() {
        // apply() writes the flag asynchronously. The next activity is started without waiting for
        // the write.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("isOnboardingFinished", true).apply();
        NavigationActivity_.builder(this).extra("ON_BOARDING_DONE", true).start();
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        // Finishing removes setup from the task, so Back from the next screen does not return
        // here.
        finish();
    }

    @Override
    public SetupFinisher getFinisher() {
        // The activity itself serves as finisher and navigator, so both calls return the same
        // object.
        return this;
    }

    @Override
    public SetupNavigator getNavigator() {
        return this;
    }

    @Override
    public void savePlaylistPosition(int position) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("lastPlaylistPos", position).apply();
    }

    @Override
    public void showProgress(int progress) {
        // Relies on showLoading having run first, since loadingFragment is set only there.
        loadingFragment.setProgress(progress);
    }

    /**
     * The import failed: the loading step is left for the name step and the error is shown.
     */
    @Override
    public void showError(Throwable throwable) {
        // Popping removes the loading step before the error dialog is shown over the previous
        // step.
        getSupportFragmentManager().popBackStack();
        dialogManager.showThrowable(throwable);
    }

    public static SetupActivityBuilder intentBuilder(Context context) {
        return new SetupActivityBuilder(context);
    }

    public static class SetupActivityBuilder extends ActivityIntentBuilder<SetupActivityBuilder> {

        public SetupActivityBuilder(Context context) {
            super(context, SetupActivity_.class);
        }

        public Intent build() {
            return get();
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Only an Activity context can receive a result. Any other context starts the activity
            // plainly, and the request code is dropped.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }
    }
}
