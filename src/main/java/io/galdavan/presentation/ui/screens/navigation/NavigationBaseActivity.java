/*
 * Hosts the playlist menu in a navigation drawer beside the channels content area, and routes
 * keys, drawer state, billing and ad consent for them. onCreate injects dependencies and sets a TV
 * or phone layout; through the subclass, that binds the views and runs setupDrawer. On a fresh
 * start it then adds the menu and channels fragments, otherwise it picks up the restored ones.
 * AppSettings callbacks either hide ads for premium users or request ad consent, and
 * ConsentManager callbacks then show the matching kind of ad in adView.
 */
package io.galdavan.presentation.ui.screens.navigation;

import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import io.galdavan.app.R;
import io.galdavan.database.model.Favourite;
import io.galdavan.presentation.consent.ConsentManager;
import io.galdavan.presentation.util.license.LicenseChecker;
import io.galdavan.presentation.ui.billing.Ads;
import io.galdavan.presentation.ui.billing.AppSettings;
import io.galdavan.presentation.ui.screens.BaseActivity;
import io.galdavan.presentation.ui.screens.channels.ChannelsFragment;
import io.galdavan.presentation.ui.screens.channels.ChannelsFragment_;
import io.galdavan.presentation.ui.screens.playlist.MenuFragment_;
import io.galdavan.presentation.ui.screens.playlist.PlaylistFragment;
import io.galdavan.presentation.ui.utils.AppLinkUris;
import io.galdavan.presentation.ui.utils.AppState;
import io.galdavan.presentation.ui.utils.ClickThrottle;
import io.galdavan.presentation.ui.utils.TvChannelUtils;
import timber.log.Timber;

@SuppressLint("Registered")
public class NavigationBaseActivity extends BaseActivity implements ConsentManager.ConsentListener, AppSettings.Listener, ChannelsFragment.OnboardingListener, NavigationHost {

    private final static String TAG = NavigationBaseActivity.class.getSimpleName();

    /**
     * navigationView, drawerPresenter and deviceInfo are filled by injection at the start of
     * onCreate. The view fields below are bound from the layout by the subclass's onViewChanged.
     */
    protected NavigationView navigationView;

    protected NavigationDrawerPresenter drawerPresenter;

    protected AppState deviceInfo;

    protected TextView debugView;
    protected Toolbar toolbar;
    protected DrawerLayout drawerLayout;
    protected View adView;
    ActionBarDrawerToggle drawerToggle;
    private final boolean enabled = true;
    /**
     * Kept so the drawer listener can refresh the menu each time the drawer opens; null until
     * onCreate adds or recovers it.
     */
    private PlaylistFragment menuFragment;
    /**
     * Target of the media keys. It stays null after a restore when the content slot holds
     * something other than a ChannelsFragment, and those keys then do nothing here.
     */
    private ChannelsFragment contentFragment;
    public boolean scrollLimitsEnabled = false;
    /**
     * Starts from the intent's ON_BOARDING_DONE extra. requestConsentIfOnboarded overwrites it
     * from the stored isOnboardingFinished preference each time it runs.
     */
    public boolean onboardingFinished = false;
    /**
     * Deep-link channel from the CHANNEL_ID extra, 0 when the extra is absent; it is passed to the
     * channels fragment only on a fresh start.
     */
    private long channelId = 0;

    public int primaryScrollLimit = 50;
    public int secondaryScrollLimit = 45;
    public int tertiaryScrollLimit = 75;

    @Override
    protected void onCreate(Bundle savedInstance) {
        // Injection comes first because layoutId reads deviceInfo, and setupDrawer uses
        // navigationView and deviceInfo; both run inside setContentView below.
        NavigationComponents.create(this).inject(this);
        readOnboardingExtra();
        if (this.presenterBinder != null) {
            this.presenterBinder.bind(this.navigationView, this);
        }

        super.onCreate(savedInstance);
        setContentView(layoutId());

        // Runs after setContentView, so setupDrawer has already shown the drawer toggle; this then
        // passes the onboarding flag read from the intent to the view.
        applyOnboardingState();

        LicenseChecker.checkLicense(true, this, false);

        readChannelExtra();

        // When this activity is not the root of its task it finishes at once, so no fragments are
        // added and AppSettings is not initialised for that instance.
        if (!isTaskRoot()) {
            Timber.d("this task is not the root, that means other activities want the view");
            finish();
            return;
        } else {
            // After a restore the fragment manager brings the fragments back, so new ones are only
            // added on a fresh start. Otherwise menuFragment and contentFragment are the restored
            // ones.
            if (savedInstance == null) {
                this.menuFragment = MenuFragment_.builder().build();
                this.contentFragment = ChannelsFragment_.builder().setDeepLinkChannelId(channelId).build();

                // The activity listens for the end of onboarding so it can request ad consent at
                // that point.
                this.contentFragment.setOnboardingListener(this);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.menu_view, menuFragment)
                        .replace(R.id.content_view, contentFragment)
                        .commit();
                // On a TV, the home screen's channel of favourites: found or created, and its program
                // sync job scheduled.
                if (deviceInfo != null && deviceInfo.isTelevisionMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    long tvChannelId = TvChannelUtils.getOrCreateChannel(this, Favourite.createDefault(
                            AppLinkUris.fromName(getString(R.string.fav_tv)).toString(), R.drawable.channel_group_list_item_bg));
                    TvChannelUtils.scheduleProgramSync(this, tvChannelId);
                }
            } else {
                this.menuFragment = (PlaylistFragment) getSupportFragmentManager().findFragmentById(R.id.menu_view);
                if (findContentFragment() instanceof ChannelsFragment) {
                    this.contentFragment = (ChannelsFragment) findContentFragment();
                    this.contentFragment.setOnboardingListener(this);
                }
            }
            AppState appState = new AppState(getBaseContext());
            // Only tablets clear the requested orientation; other devices keep the one already
            // set.
            if (appState.isTablet()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }

        // Registers this activity as the billing listener that the billing callbacks further down
        // belong to.
        AppSettings.getInstance().init(this, this);

    }

    private int layoutId() {
        if ((deviceInfo != null && deviceInfo.isTv())){
            return R.layout.activity_navigation_tv;
        } else {
            return R.layout.activity_navigation;
        }
    }

    private void applyOnboardingState() {
        if (navigationView != null) {
            navigationView.setDrawerToggleEnabled(onboardingFinished);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        final int keyCode = event.getKeyCode();

        // Only key releases are acted on here, and the event always continues to super, so
        // onKeyDown still sees the press. The menu key opens the drawer on press in onKeyDown and
        // again on release here. The second openDrawer call does nothing because the drawer is
        // already open.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                openDrawer();
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                onMediaPlayKey();
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                onMediaPauseKey();
            } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                onPlayPauseKey();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void onPlayPauseKey() {
        if (contentFragment != null) {
            contentFragment.togglePlayerPlayback();
        }
    }

    private void onMediaPlayKey() {
        if (contentFragment != null) {
            contentFragment.startPlayerPlayback();
        }
    }

    private void onMediaPauseKey() {
        if (contentFragment != null) {
            contentFragment.stopPlayerPlayback();
        }
    }

    private void requestConsentIfOnboarded() {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        onboardingFinished = sharedPreferences.getBoolean("isOnboardingFinished", false);
        final UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);

        // Consent is requested only once onboarding is finished and the device is not in
        // television UI mode.
        if (getApplicationContext() != null && onboardingFinished && uiModeManager != null && uiModeManager.getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION) {
            // The listener is set before the request so that the personalised or non-personalised
            // result comes back to this activity.
            ConsentManager.getInstance().setListener(this);
            ConsentManager.getInstance().requestConsent(this, this.adView);
        }
    }


    private void readOnboardingExtra() {
        if(getIntent() != null && getIntent().hasExtra("ON_BOARDING_DONE")) {
            onboardingFinished = getIntent().getBooleanExtra("ON_BOARDING_DONE", false);
        }
    }

    private void readChannelExtra() {
        if(getIntent() != null && getIntent().hasExtra("CHANNEL_ID")) {
            channelId = getIntent().getLongExtra("CHANNEL_ID", 0);
        }
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Timber.d("Inside of onRestoreInstanceState");
    }


    /**
     * Called from the subclass's onViewChanged during setContentView, after toolbar and
     * drawerLayout are bound; it also needs deviceInfo and navigationView from injection. The
     * toggle links the toolbar's drawer button to the drawer and refreshes the menu fragment each
     * time the drawer opens.
     */
    protected void setupDrawer() {

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        deviceInfo.updateToolbarVisibility(toolbar);

        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (menuFragment != null) {
                    menuFragment.refresh();
                }
            }
        };


        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        navigationView.showDrawerToggle();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // Defaults to true when the preference has never been written.
        scrollLimitsEnabled = preferences.getBoolean("newScrollLimits", true);

        if (debugView != null) {
            debugView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean handled;
        // While ClickThrottle reports throttling, every key press is swallowed before any other
        // handling.
        if (ClickThrottle.getInstance().isThrottled()) {
            handled = true;
        // help and TV menu keys, like the menu key, open the drawer
        } else if (keyCode == KeyEvent.KEYCODE_HELP
                || keyCode == KeyEvent.KEYCODE_TV_CONTENTS_MENU
                || keyCode == KeyEvent.KEYCODE_TV_MEDIA_CONTEXT_MENU
                || keyCode == KeyEvent.KEYCODE_MENU) {
            openDrawer();
            handled = true;
        } else {
            // The content fragment is looked up fresh, so a fragment swapped in by showFragment
            // gets first chance at every key except the menu keys. Back falls through to
            // onBackPressed only if that fragment does not claim it, and keys nobody handles
            // return false.
            final Fragment fragment = findContentFragment();
            if (fragment instanceof FragmentKeyHandler && ((FragmentKeyHandler) fragment).handleKeyDown(keyCode, event)) {
                handled = true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
                handled = true;
            } else {
                handled = false;
            }
        }
        return handled;
    }

    public boolean openDrawer() {
        // Returns true only if the drawer was closed and is now opening; drawerLayout must already
        // be bound.
        if (!drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.openDrawer(Gravity.START);
            return true;
        } else {
            return false;
        }
    }

    public boolean closeDrawer() {
        // Does nothing and returns false when the layout is not bound yet or the drawer is already
        // closed.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Locks the drawer shut and hides the drawer indicator; unlockDrawer reverses both and needs
     * setupDrawer to have run.
     */
    public void lockDrawer() {
        if (drawerToggle != null && drawerLayout != null) {
            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    public void unlockDrawer() {
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }


    @Override
    public void onBackPressed() {
        Timber.d("onBackPressed");
        // Back first closes an open drawer, and only otherwise goes to the default handling, which
        // pops the fragment back stack or finishes.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public NavigationDrawerPresenter getDrawerPresenter() {
        return drawerPresenter;
    }

    @Override
    public void setDrawerEnabled(final boolean enabled) {

    }

    /**
     * ConsentManager callback: the user's consent choice decides whether adView gets a
     * personalised or a non-personalised ad.
     */
    @Override
    public void onPersonalized() {
        Ads.showAd(adView);
    }

    @Override
    public void onNonPersonalized() {
        Ads.showNonPersonalizedAd(adView);
    }

    @Override
    public void onAdFree() {
        // The user chose to remove ads, so this starts the premium purchase through AppSettings.
        AppSettings.getInstance().launchPurchaseFlow(this, "solarplayerpremium", null);
    }

    public void showFragment(Fragment fragment, boolean useTransition, boolean addToBackStack) {
        closeDrawer();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (useTransition) {
            // Four animations: enter and exit for the forward change, then the enter and exit used
            // when the back stack pops it.
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                    R.anim.enter_from_left, R.anim.exit_to_right);
        }
        transaction.replace(R.id.content_view, fragment);
        if (addToBackStack) {
            // With no back-stack name, pressing back restores the previous content fragment.
            // contentFragment is not updated here, so the media keys keep addressing the fragment
            // it already holds.
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    public void refreshNavigation() {
        navigationView.refreshDrawerToggle();
    }

    private Fragment findContentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.content_view);
    }

    private void refreshMenuFragments() {
        // Classes are matched by simple name, so only fragments whose class is exactly
        // MenuFragment_ are touched; their presenter's onResume runs on a purchase update.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals("MenuFragment_")) {
                PlaylistFragment menuFragment = (PlaylistFragment) fragment;
                Timber.d("found menu frag");
                if (menuFragment.presenter != null) {
                    menuFragment.presenter.onResume();
                }
            }
        }
    }

    @Override
    public void onPurchasesUpdated() {
        refreshMenuFragments();
    }

    @Override
    public void onBillingReady(String sku) {
        // A premium user's menu presenters get onPause and the ad is removed. Otherwise ads stay,
        // and consent is requested if onboarding is done.
        if (AppSettings.getInstance().isPremium()) {
            resetMenuFragments();
            Ads.hideAds(adView);
        } else {
            requestConsentIfOnboarded();
        }
    }

    @Override
    public void onBillingConnected() {
        AppSettings.getInstance().queryPurchases();
    }

    @Override
    public void onPurchaseVerified() {
        if (AppSettings.getInstance().isPremium()) {
            resetMenuFragments();
            Ads.hideAds(adView);
        }
    }

    private void resetMenuFragments() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getSimpleName().equals("MenuFragment_")) {
                PlaylistFragment menuFragment = (PlaylistFragment) fragment;
                if (menuFragment.presenter != null) {
                    menuFragment.presenter.onPause();
                }
            }
        }
    }

    @Override
    public void onOnboardingFinished() {
        final UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        // Uses the same conditions as requestConsentIfOnboarded plus a premium check. The flag is
        // the field's current value rather than a fresh read of the preference, and no consent
        // listener is set here.
        if (getApplicationContext() != null && onboardingFinished && uiModeManager != null && uiModeManager.getCurrentModeType() != Configuration.UI_MODE_TYPE_TELEVISION
                && !AppSettings.getInstance().isPremium()) {
            ConsentManager.getInstance().requestConsent(this, this.adView);
        }
    }
}
