/*
 * Runs a TV-guide style screen that hosts a player child fragment, a channel-group child fragment
 * and channel-list tabs, and shifts a programme timeline in half-hour steps. The injected
 * presenter pushes data back through showTabs, playChannel, showProgramInfo and showError, and
 * setState relays each state to the player controls and the group view. Two handler loops repeat
 * every minute: refreshTask redraws the clock and timeline, and timingTask runs
 * adjustTimingIntervals. That method may ask the presenter to refresh programmes and restamps the
 * header labels. timeIndex, currentState and lastRefreshTime are shared across key handling, page
 * callbacks and both loops.
 */
package io.galdavan.presentation.ui.screens.channels;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import io.galdavan.app.R;
import io.galdavan.database.model.NameLookup;
import io.galdavan.database.model.PlaylistSource;
import io.galdavan.database.model.Programme;
import io.galdavan.presentation.ui.adapters.ProgramTypesViewPager;
import io.galdavan.presentation.ui.adapters.TabItem;
import io.galdavan.presentation.ui.adapters.TabPagerAdapter;
import io.galdavan.presentation.ui.screens.BaseScreenFragment;
import io.galdavan.presentation.ui.screens.channelgroup.ChannelGroupRecycleFragment;
import io.galdavan.presentation.ui.screens.channelgroup.ChannelGroupTabsViewFragment;
import io.galdavan.presentation.ui.screens.channelgroup.ChannelGroupView;
import io.galdavan.presentation.ui.screens.channels.list.ChannelListView;
import io.galdavan.presentation.ui.screens.channels.list.ChannelsListFragment;
import io.galdavan.presentation.ui.screens.channels.list.ChannelsListFragment_;
import io.galdavan.presentation.ui.screens.playlist.PlaylistFragment;
import io.galdavan.presentation.ui.screens.navigation.NavigationBaseActivity;
import io.galdavan.presentation.ui.screens.player.control.PlayerControls;
import io.galdavan.presentation.ui.screens.player.control.PlayerFragment;
import io.galdavan.presentation.ui.screens.player.control.PlayerFragment_;
import io.galdavan.presentation.ui.screens.privacypolicy.PrivacyPolicyBaseFragment;
import io.galdavan.presentation.ui.screens.privacypolicy.PrivacyPolicyFragment;
import io.galdavan.presentation.ui.screens.settings.InjectedSettingsFragment;
import io.galdavan.presentation.ui.screens.settings.SettingsFragment;
import io.galdavan.presentation.ui.utils.AppState;
import io.galdavan.presentation.ui.utils.DialogManager;
import io.galdavan.presentation.ui.utils.FadeTextView;
import io.galdavan.presentation.ui.utils.Formatter;
import util.logging.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class ChannelsFragment extends BaseScreenFragment implements ProgramTypesViewPager.Callback,
        ChannelsViewContract, SettingsFragment.CloseListener {

    /**
     * Shared by every instance and formatted with the default locale; used for programme start and
     * end texts and for the end-time log in canMoveTimeForward.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
    final String tag = getClass().getSimpleName();

    /**
     * Name of the private preference file behind putPreferenceMap and getPreferenceMap, which is
     * separate from the default preferences read elsewhere in this class.
     */
    public final String sharedPrefsName = "MyVariables";
    public TabPagerAdapter channelsAdapter;
    /**
     * Set true when loadChannels starts a load and false when that load ends early, either offline
     * or with nothing to load.
     */
    public boolean loading;
    public boolean menuOpen;
    public FadeTextView descriptionView;
    public TextView titleView;
    public PlayerControls playerController;
    /**
     * Guards initViews from scheduling a second timingTask chain while one is already posting
     * itself.
     */
    public boolean updaterRunning;
    /**
     * Set by onResume so adjustTimingIntervals may run even before the window has focus; the first
     * label refresh clears it again.
     */
    public boolean resumed;
    /**
     * Starts three minutes in the past so the first one-minute check passes: at timeIndex 0, now
     * exceeds lastRefreshTime + 60,000 by about 120,000 ms.
     */
    public long lastRefreshTime = System.currentTimeMillis() - 3 * DateUtils.MINUTE_IN_MILLIS;
    /**
     * Values in use are 0 after data or when offline, 2 while loading and 3 when there is no data;
     * updateMenuState maps them for the group view.
     */
    protected int currentState;
    protected int currentPage;
    /**
     * Holds the channel name that playChannel passes to the player, and seeds the player fragment
     * built in onCreate.
     */
    protected String channelId;
    protected String lastProgramId;
    protected String searchQuery;
    protected String channelName;
    protected ProgramTypesViewPager viewPager;
    protected ChannelsPresenterContract presenter;
    protected DialogManager dialogHelper;
    protected AppState deviceInfo;
    protected Formatter timeIndexFormatter;
    protected String playlistId;
    protected long deepLinkChannelId;
    protected View  timelineContainer;
    protected View  timeLineBar;
    protected TextView timeText;
    protected TextView nowTimeText;
    protected TextView currentTimeText;
    protected TextView nextTimeText;
    protected TextView nowTimeView;
    protected TextView nowLabel;
    protected View  nowIndicator;
    protected View dateLabel;
    Context appContext;
    protected View  timeMarker;
    protected TextView timeMarkerLabel;
    protected FrameLayout menuContainer;

    protected ProgressBar progressBar;
    protected Button retryButton;
    AlertDialog playerDialog;
    boolean backPressed = false;
    private boolean menuFocused = false;
    /**
     * Number of half-hour steps the guide is shifted forward from now, 0 meaning now; the three
     * header labels show slots timeIndex - 1, timeIndex and timeIndex + 1.
     */
    private int timeIndex = 0;
    private final int timeIndexLimit = 6;
    /**
     * The same list instance backs the adapter and the group view, so it is cleared and refilled
     * in place rather than replaced.
     */
    private List<TabItem> tabs = new ArrayList<>();
    /**
     * Lists registered through addChannelList; each receives search queries and refresh commands.
     */
    private List<ChannelListView> channelLists = new ArrayList<>();
    private String pendingText = "";
    public boolean blockKeys = false;
    public boolean keyBlocked = false;
    private PlayerFragment playerFragment;
    private Programme currentProgram;
    private AlertDialog.Builder exitDialogBuilder;
    private OnboardingListener onboardingListener;
    /**
     * Last x target, in pixels, computed for the now indicator.
     */
    private int timeX = 0;
    /**
     * Measured once from the marker width plus 5 px; 0 means it has not been measured yet.
     */
    private int markerOffset = 0;
    private ChannelGroupView groupView;
    /**
     * Both handlers bind to the looper of the thread that constructs the fragment, so their tasks
     * run there.
     */
    Handler timingHandler = new Handler();
    Handler refreshHandler = new Handler();
    /**
     * Posted from onResume; once it runs it keeps reposting itself every minute.
     */
    private Runnable refreshTask = new Runnable() {
        public void run() {

            if (timeIndex == 0) {
                updateTimeTexts();
                positionTimeline();
            }
            updateClock();
            // Each minute tick also redraws the rows of the channel list when it exists.
            if (getChannelsListFragment() != null) {
                getChannelsListFragment().redrawRows();
            }
            refreshHandler.postDelayed(refreshTask, DateUtils.MINUTE_IN_MILLIS);
        }
    };
    private Runnable timingTask = new Runnable() {
        public void run() {
            // Set on the first run so that initViews does not schedule a second chain. It is
            // cleared only in onDestroy().
            updaterRunning = true;
            // Removing pending runs of this task before reposting keeps a single pending run in
            // the chain even if it was also posted elsewhere.
            Logger.log("runner attempts to update timings: " + timingHandler.getLooper().getThread().getId());
            adjustTimingIntervals();
            timingHandler.removeCallbacks(this);
            timingHandler.postDelayed(this, 1 * DateUtils.MINUTE_IN_MILLIS);
        }
    };
    private boolean noData = false;

    /**
     * Builds the pager on non-TV devices, selects the first page, starts a channel load unless
     * there is no data, fills the header time labels, builds the exit dialog and starts the timing
     * loop after 150 ms.
     */
    protected void initViews() {

        Logger.log("init views: ");
        if (!deviceInfo.isTv()) {
            setupPager();
        }
        selectInitialPage();
        if (!noData) {
            presenter.loadChannels();
        }
        if (nowTimeText != null && currentTimeText != null && nextTimeText != null) {
            // At timeIndex 0 this writes the same slot as the write to nowTimeText below.
            timeIndexFormatter.setFormattedText(nowTimeText, -1);
            if (nowIndicator != null) {
                nowIndicator.setVisibility(View.INVISIBLE);
            }

            Log.d("now time test", "setFormattedText(nowTime: -2 + timeIndex : -2" + timeIndex);
            Log.d("now time test", "getTimeIndexText " + timeIndexFormatter.getTimeIndexText(timeIndex - 2));

            // For example, at timeIndex 2 the formatter receives 1, 2 and 3 for the three labels.
            timeIndexFormatter.setFormattedText(nowTimeText, timeIndex - 1);
            timeIndexFormatter.setFormattedText(currentTimeText, timeIndex);
            timeIndexFormatter.setFormattedText(nextTimeText, timeIndex + 1);

        }

        // On Lollipop and later the exit dialog uses the material dialog theme without an action
        // bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            exitDialogBuilder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_NoActionBar);
        } else {
            exitDialogBuilder = new AlertDialog.Builder(getActivity());
        }
        // The "yes" label sits on the negative button and "no" on the positive one; "yes" finishes
        // the activity with no transition animation, and on Lollipop and later also removes its
        // task.
        exitDialogBuilder.setTitle("Are you sure you want to exit?")
                .setNegativeButton("yes", (dialog, which) -> {
                    getActivity().overridePendingTransition(0, 0);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        getActivity().finishAndRemoveTask();
                    } else {
                        getActivity().finish();
                    }

                })
                .setPositiveButton("no", (dialog, which) -> {
                    // do nothing
                });

        if (descriptionView != null) {
            descriptionView.setTextColor(getResources().getColor(R.color.white_FFFFFF));
        }
        // Only tablets that are not TVs let the description text scroll.
        if (deviceInfo.isTablet() && !deviceInfo.isTv()) {
            descriptionView.setMovementMethod(new ScrollingMovementMethod());
        }

        if (!updaterRunning) {
            Logger.log("creating a runner");
            // Clears any pending run before posting, so a repeated call cannot queue two chains.
            timingHandler.removeCallbacks(timingTask);
            timingHandler.postDelayed(timingTask, 150);
        }

    }

    @Override
    public void onResume() {
        Logger.log("onResume");
        resumed = true;
        lastRefreshTime = System.currentTimeMillis() - 3 * DateUtils.MINUTE_IN_MILLIS;
        // The refresh loop reposts itself every 60,000 ms. A pending run is dropped first, so one
        // chain runs on refreshHandler until onDestroy removes it.
        refreshHandler.removeCallbacks(refreshTask);
        // The first tick comes 150 ms after resume, and then every minute after that.
        refreshHandler.postDelayed(refreshTask, 150);
        super.onResume();
        // A single extra adjust run 150 ms after resume, separate from the self-posting timingTask
        // chain.
        timingHandler.postDelayed(() -> adjustTimingIntervals(), 150);
    }

    @Override
    public void onDestroy() {
        Logger.log("onDestroy");
        timingHandler.removeCallbacks(timingTask);
        refreshHandler.removeCallbacks(refreshTask);
        updaterRunning = false;
        super.onDestroy();
    }

    @Override
    public void onStop() {
        Logger.log("onStop");
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must run before bind and before super.onCreate, because the presenter, dialog
        // helper and device info fields are empty until it does.
        ScreenComponents.createComponent(getActivity()).injectPresenter(this);
        // Binds the presenter to this view before anything below calls into it.
        presenterBinder.bind(presenter, this);
        setDialogManager(dialogHelper);
        super.onCreate(savedInstanceState);
        // The adapter builds one page per tab through create(TabItem) on this fragment.
        channelsAdapter = new TabPagerAdapter(getChildFragmentManager(), tabs, this);
        Logger.log("playlist id on creation: " + playlistId);
        Logger.log("testing while building the channels, isTV: " + deviceInfo.isTv());
        // Kept for getPreferenceMap and the network check, which use it instead of calling
        // getContext each time.
        appContext = getContext();


        // On a recreated state the child fragments are not added again. The existing ones are
        // kept, and playerFragment is the restored one.
        if (savedInstanceState == null) {
            playerFragment = PlayerFragment_.builder().channelId(channelId).build();

            // Non-TV devices get the tab-strip group view, and TVs get the recycler group view.
            BaseScreenFragment groupsFragment = !deviceInfo.isTv() ?
                    ChannelGroupTabsViewFragment.builder().build() : ChannelGroupRecycleFragment.builder().build();

            showFragment(playerFragment, R.id.playerContentView, false, false);

            showFragment(groupsFragment, R.id.groupsContentView, false, false);
        } else {
            playerFragment = (PlayerFragment) getChildFragmentManager().findFragmentById(R.id.playerContentView);
        }


        // Restores the last playlist position from the default preferences under lastPlaylistPos;
        // -1 marks a missing entry.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        int restorePos = prefs.getInt("lastPlaylistPos", -1);

        if (this.playlistId == null) {
            // Used only when no playlist id was provided and 0 < position < playlist count; for
            // example, 2 with 3 playlists passes, while 0 or a value of 3 or more is ignored.
            if (restorePos > 0 && restorePos < presenter.getPlaylistCount()) {
                this.playlistId = presenter.getPlaylistId(restorePos);
            }
        }
        Logger.log("active playlist id has this many programs for first chan: " + presenter.getProgramCount(this.playlistId));

        // loadPlaylist runs even when playlistId is still null.
        presenter.loadPlaylist(this.playlistId);
        scheduleDeepLinkPlayback();

        // This is the only call to checkOnboarding, so a listener set after onCreate is never
        // told.
        checkOnboarding();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is chosen from the device type, as channelsLayoutRes shows.
        return inflater.inflate(channelsLayoutRes(), container, false);
    }

    private int channelsLayoutRes() {
        // When deviceInfo has not been injected yet, the phone and tablet layout is used.
        return deviceInfo != null && deviceInfo.isTv() ? R.layout.fragment_channels_tv : R.layout.fragment_channels;
    }

    public void setOnboardingListener(OnboardingListener onboardingListener) {
        this.onboardingListener = onboardingListener;
    }

    /**
     * Calls the listener only when the default preferences mark onboarding finished and a listener
     * is set.
     */
    private void checkOnboarding() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        boolean isFinished = prefs.getBoolean("isOnboardingFinished", false);

        if (isFinished && onboardingListener != null) {
            onboardingListener.onOnboardingFinished();
        }
    }

    private void scheduleDeepLinkPlayback() {
        // A deepLinkChannelId of 0 means there is nothing to auto-play.
        if (deepLinkChannelId != 0) {
            // The one-second delay gives the player time to attach. Without a playerController,
            // nothing is played.
            new Handler().postDelayed(() -> {
                // Maps the numeric id to a name and then to a playlist source; when no source is
                // found, nothing plays.
                PlaylistSource channel = PlaylistSource.findByName(NameLookup.nameForId(deepLinkChannelId));
                if (channel != null && playerController != null) {
                    playChannel(channel, null);
                    playerController.showFullscreen();
                }
            }, 1000);
        }
    }

    /**
     * Opens an input dialog prefilled with the last query; the text is read from the
     * android.R.id.text1 view inside the dialog, and if that view is absent no search runs.
     */
    protected void showSearchDialog() {
        dialogHelper.showInputDialogRes(R.string.Search, R.string.Search,
                searchQuery, (dialog, which) -> {
                    EditText editText = ((AlertDialog) dialog).findViewById(android.R.id.text1);
                    if (editText != null) {
                        onSearch(editText.getText().toString());
                    }
                });
    }

    /**
     * A refresh is the same as loadChannels, including its guard that ignores calls while the
     * progress bar shows.
     */
    protected void onRefresh() {
        loadChannels();
    }

    public void openMenu() {
        requestMenuFocus();
    }

    /**
     * Stops playback, marks the menu open, and shows settings through the navigation activity with
     * this fragment as close listener, so closing settings opens the privacy policy; outside a
     * NavigationBaseActivity nothing is shown.
     */
    public void openSettings() {
        stopPlayerIfPlaying();
        menuOpen = true;
        SettingsFragment settingsFragment = InjectedSettingsFragment.builder().build();
        settingsFragment.setCloseListener(this);
        NavigationBaseActivity navigationActivity = getNavigationActivity();
        if (navigationActivity != null) {
            navigationActivity.showFragment(settingsFragment, false, true);
        }
    }

    /**
     * Same steps as openSettings, but for the privacy policy screen and with no close listener.
     */
    public void openPrivacyPolicy() {
        stopPlayerIfPlaying();
        menuOpen = true;
        PrivacyPolicyBaseFragment privacyPolicyFragment = PrivacyPolicyFragment.builder().build();
        NavigationBaseActivity navigationActivity = getNavigationActivity();
        if (navigationActivity != null) {
            navigationActivity.showFragment(privacyPolicyFragment, false, true);
        }
    }

    /**
     * Releases the player only when controls are attached and report playing.
     */
    public void stopPlayerIfPlaying() {
        if (playerController != null && playerController.isPlayerPlaying()) {
            playerController.releasePlayer();
        }
    }

    /**
     * Runs in two independent parts: a possible programme refresh when guide data is thin, then a
     * redraw of the header labels, both gated by a one-minute check against lastRefreshTime.
     */
    public void adjustTimingIntervals() {
        Logger.log("adjusting timing intervals");
        long now = System.currentTimeMillis();
        // The time being viewed, shifted by the guide offset; at timeIndex 2 it is now + 3,600,000
        // ms.
        long programmeTime = now + (timeIndex * 30 * 60 * 1000L);
        // Because programmeTime is shifted by timeIndex, any timeIndex of 1 or more always passes
        // the one-minute test: now + 1,800,000 exceeds lastRefreshTime + 60,000 even right after a
        // stamp.
        if ((playerController == null || !playerController.isPlayerPlaying()) && programmeTime > lastRefreshTime + 1 * DateUtils.MINUTE_IN_MILLIS && presenter != null && ((getActivity() != null && getActivity().hasWindowFocus()) || resumed)) {
            int channelCount = presenter.getChannelCount(playlistId);
            int averageProgramCount = presenter.getAverageProgramCount(playlistId);
            Logger.log("active playlist id has " + channelCount + " channels" + " and average num progs for those with progs: " + averageProgramCount);
            // An average of three or fewer programmes per channel counts as thin guide data.
            if (!isDetached() && averageProgramCount <= 3) {
                Logger.log("going in for refresh programs because attached and epg data is almost empty");
                // Per-playlist last attempt times, in epoch milliseconds, stored as strings in the
                // private preference map; this method reads the map but never writes it.
                Map<String, String> lastBadPlaylists = getPreferenceMap("myBadPlaylistRefreshDB");
                String playlistIdKey = playlistId;
                // With no stored entry, the default sits 30 minutes back, so the five-minute test
                // below passes at once.
                long lastAttemptTime = programmeTime - 30 * 60 * 1000;
                if (lastBadPlaylists.get(playlistIdKey) != null) {
                    // A stored value that is not a decimal long makes parseLong throw out of this
                    // method.
                    lastAttemptTime = Long.parseLong(lastBadPlaylists.get(playlistIdKey));
                    Logger.log("lastAttemptTime: " + new Date(Long.parseLong(lastBadPlaylists.get(playlistIdKey))));
                }
                // With a stored attempt at time T, programmes are refreshed only once
                // programmeTime > T + 300,000 and the playlist has guide sources.
                if (presenter.hasEpgSources(playlistIdKey) && programmeTime > lastAttemptTime + 5 * 60 * 1000) {
                    Logger.log("found epg sources so refreshing them, since it has been a while");
                    presenter.refreshProgrammes();
                } else {
                    Logger.log("no sources to update yet though");
                }
            } else {
                Logger.log("skipped programme source checks due to available programs or attachement issue.");
            }

        } else {
            Logger.log("skipped programme source checks due to non-focus or done recently or playing.");
        }
        // The label redraw needs only the one-minute check and an attached context, not the player
        // or presenter conditions above.
        if (programmeTime > lastRefreshTime + 1 * DateUtils.MINUTE_IN_MILLIS && getContext() != null) {
            // Skipped while a search query is active or when there is no data, so the labels keep
            // their state during a search.
            if (((getActivity() != null && getActivity().hasWindowFocus()) || resumed)
                    && !noData && (searchQuery == null || searchQuery.equals(""))) {
                // Clearing resumed means later runs need window focus to redraw.
                resumed = false;
                // The dynamicEpgIndicator preference defaults to true when it has never been set.
                boolean showNow = PreferenceManager.getDefaultSharedPreferences(getContext())
                        .getBoolean("dynamicEpgIndicator", true);
                // The "on now" look shows only on tablets and TVs; other devices, or the
                // preference turned off, get the "today" label and a hidden indicator.
                if (showNow && nowIndicator != null && (deviceInfo.isTablet() || deviceInfo.isTv())) {
                    if (nowTimeText != null)
                        nowTimeText.setVisibility(View.VISIBLE);
                    if (nowLabel != null)
                        nowLabel.setText(R.string.OnNow);
                    if (dateLabel != null) {
                        dateLabel.setBackgroundResource(R.drawable.gradient_line);
                    }
                    if (nowTimeText != null)
                        timeIndexFormatter.setFormattedText(nowTimeText, timeIndex - 1);
                } else {
                    if (nowIndicator != null)
                        nowIndicator.setVisibility(View.INVISIBLE);
                    if (nowLabel != null)
                        nowLabel.setText(R.string.Today);
                    if (dateLabel != null) {
                        dateLabel.setBackgroundResource(R.drawable.gradient_line);
                    }
                }
                if (nowTimeText != null && currentTimeText != null && nextTimeText != null) {

                    Log.d("now time test", "setFormattedText(nowTime: -2 + timeIndex : -2" + timeIndex);
                    Log.d("now time test", "getTimeIndexText " + timeIndexFormatter.getTimeIndexText(timeIndex - 2));

                    timeIndexFormatter.setFormattedText(nowTimeText, timeIndex - 1);
                    timeIndexFormatter.setFormattedText(currentTimeText, timeIndex);
                    timeIndexFormatter.setFormattedText(nextTimeText, timeIndex + 1);

                }
                // Stamped only after a redraw, so the next run within a minute at timeIndex 0
                // skips both parts.
                lastRefreshTime = System.currentTimeMillis();
                Logger.log("interval times adjusted");
            } else {
                Logger.log("nothing to adjust, display wise");
            }
        }
    }

    /**
     * Makes the now indicator visible and converts the container width into a pixel offset through
     * the formatter; that one offset places the indicator and sizes the bar.
     */
    private void positionTimeline() {
        if (nowIndicator != null && timelineContainer != null && timeIndexFormatter != null) {
            nowIndicator.setVisibility(View.VISIBLE);

            int timelineWidth = timeIndexFormatter.getTimelineOffset(timelineContainer.getWidth());
            moveNowIndicator(timelineWidth);
            setTimelineWidth(timelineWidth);
        }
    }

    /**
     * The x target is the starting-position dimension plus the offset; the marker sits
     * markerOffset pixels to the right of the indicator.
     */
    private void moveNowIndicator(int timelineWidth) {
        timeX = (int) getResources().getDimension(R.dimen.time_line_starting_position) + timelineWidth;
        if (markerOffset == 0 && timeMarker != null) {
            markerOffset = timeMarker.getWidth() + 5;
        }
        // On a half-hour boundary both views animate over 1000 ms.
        if (isHalfHourBoundary()) {
            animateTranslation(timeMarker, timeX + markerOffset, 1000);
            animateTranslation(nowIndicator, timeX, 1000);
        } else {
            // An indicator still at x 0 has never been placed, so it jumps into place without
            // animation; later moves animate.
            if (nowIndicator.getX() == 0) {
                nowIndicator.setX(timeX);
                timeMarker.setX(timeX + markerOffset);
            } else {
                animateTo(timeMarker, timeX + markerOffset);
                animateTo(nowIndicator, timeX);
            }
        }
    }

    private boolean isHalfHourBoundary() {
        // For 2:30 PM this gives "02:30 PM", which the next line strips to "02:30".
        String nowtimeString = new SimpleDateFormat("hh:mm a").format(new Date());
        nowtimeString = nowtimeString.replace("PM", "").replace("AM", "").replace(" ", "");
        // The test matches the digit pairs anywhere in the stripped time; the colon stays, so
        // only minutes 00, 30 and 31 match.
        return (!TextUtils.isEmpty(nowtimeString) && nowtimeString.contains("31")
                || nowtimeString.contains("30")
                || nowtimeString.contains("00"));
    }

    /**
     * The bar is drawn 6 px wider than the offset and made visible.
     */
    private void setTimelineWidth(int timelineWidth) {
        if (timeLineBar != null) {
            ViewGroup.LayoutParams params = timeLineBar.getLayoutParams();

            params.width = timelineWidth + 6;
            timeLineBar.setLayoutParams(params);
            timeLineBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Forward slides the indicator and marker to 7 px left of the now label and, after one second,
     * hides the indicator and shows the marker label; backward returns both to the starting
     * position plus offset and fades the label out.
     */
    private void moveTimeline(boolean forward) {
        if (isTimelineReady()) {
            int timelineWidth = timeIndexFormatter.getTimelineOffset(timelineContainer.getWidth());
            int defaultPosition = (int) getResources().getDimension(R.dimen.time_line_starting_position);
            if (forward) {
                timeX = (int) nowLabel.getX() - 7;
                new Handler().postDelayed(() -> {
                    fadeView(timeMarkerLabel, true);
                    nowIndicator.setVisibility(View.INVISIBLE);
                    timeMarkerLabel.setVisibility(View.VISIBLE);
                }, 1000);
                animateTranslation(timeMarker, timeX, 1000);
            } else {
                fadeView(timeMarkerLabel, false);
                timeX = defaultPosition + timelineWidth;

                timeMarker.setVisibility(View.VISIBLE);
                nowIndicator.setVisibility(View.VISIBLE);
                timeMarkerLabel.setVisibility(View.GONE);

                animateTranslation(timeMarker, timeX + markerOffset, 1000);
            }
            animateTranslation(nowIndicator, timeX, 1000);
            setTimelineWidthAnimated(timelineWidth, forward);
        }
    }

    /**
     * Lists the views and the formatter that moveTimeline uses without null checks.
     */
    private boolean isTimelineReady() {
        return timeIndexFormatter != null && timelineContainer != null && timeMarkerLabel != null &&
                timeMarker != null && nowIndicator != null;
    }

    /**
     * Fades in from transparent or out from opaque over 1200 ms, only when shouldFade allows it.
     */
    private void fadeView(TextView textView, boolean forward) {
        if (shouldFade(forward)) {
            AlphaAnimation anim = new AlphaAnimation(forward ? 0.0f : 1.0f, forward ? 1.0f : 0.0f);
            anim.setDuration(1200);
            textView.startAnimation(anim);

        }
    }

    /**
     * A label that is INVISIBLE matches neither case, so it never fades in either direction.
     */
    private boolean shouldFade(boolean forward) {
        return (timeMarkerLabel.getVisibility() == View.VISIBLE && !forward) ||
                (timeMarkerLabel.getVisibility() == View.GONE && forward);
    }

    /**
     * Visibility is set now and again after one second, so any change made by another step within
     * that second is overwritten.
     */
    private void setTimelineWidthAnimated(int timelineWidth, boolean forward) {
        if (timeLineBar != null) {
            ViewGroup.LayoutParams params = timeLineBar.getLayoutParams();

            params.width = timelineWidth + 6;
            timeLineBar.setLayoutParams(params);
            timeLineBar.setVisibility(forward ? View.GONE : View.VISIBLE);

            new Handler().postDelayed(() -> timeLineBar.setVisibility(forward ? View.GONE : View.VISIBLE), 1000);
        }
    }

    /**
     * Uses a zero-padded hour, for example "09:05 PM", unlike the shared "h:mm a" format, which
     * gives "9:05 PM".
     */
    private void updateClock() {
        if (timeText != null) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
            String time = timeFormat.format(new Date());
            timeText.setText(time);
        }
    }

    /**
     * Animates translationX, which offsets the view from its laid-out position, to the given
     * value.
     */
    private void animateTranslation(View view, int x, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", x);
        animator.setDuration(duration);
        animator.start();
    }

    private void animateTo(View view, int x) {
        animateTranslation(view, x, 1000);
    }

    public void checkLineCount() {
        if (descriptionView != null && descriptionView.getLineCount() > 3) {
        }
    }

    /**
     * Page 1 is chosen when the adapter has at least two pages and the presenter reports
     * favorites; otherwise page 0 if any page exists; with no pages nothing is selected.
     */
    private void selectInitialPage() {
        if (channelsAdapter.getCount() > 1 && presenter.hasFavorites()) {
            onTabSelected(1);
        } else if (channelsAdapter.getCount() != 0) {
            onTabSelected(0);
        }
    }

    /**
     * Only runs when a pager view exists; page selections update currentPage and the group view,
     * and adapter swaps push the tab list to the group view again.
     */
    private void setupPager() {
        if (viewPager != null) {
            viewPager.setPagingEnabled(false);
            viewPager.setCallback(this);
            viewPager.setAdapter(channelsAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    Logger.log("onPageScrollStateChanged" + position);
                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;
                    notifyPageChanged(position);
                    Logger.log("onPageSelected");
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    Logger.log("onPageScrollStateChanged");
                }
            });
            viewPager.addOnAdapterChangeListener((pager, oldAdapter, newAdapter) -> {
                if (groupView != null) {
                    Log.i(tag, "there was an adapter change.");
                    groupView.setItems(tabs);
                    notifyPageChanged(pager.getCurrentItem());
                }
            });
        }
    }

    /**
     * On TV the pager is never set up by initViews, so the adapter item replaces the content of
     * channelsContentView directly as a child fragment.
     */
    @Override
    public void onTabSelected(int page) {
        this.currentPage = page;
        if (deviceInfo.isTv()) {
            showFragment(channelsAdapter.getItem(page), R.id.channelsContentView, false, false);
        } else {
            viewPager.setCurrentItem(page);
        }
    }

    private void notifyPageChanged(int position) {
        if (groupView != null) {
            groupView.setPage(position);

        }
    }

    /**
     * The single place where currentState changes; it relays the value to the player controls and
     * the group view.
     */
    private void setState(int state) {
        currentState = state;
        if (playerController != null) {
            playerController.setPlayState(currentState);
        }
        updateMenuState(state);
    }

    /**
     * Lists a built-in entry first, then the video-capable apps sorted by display name, with
     * labels containing one fixed substring moved after the rest; the stored preferedPlayer name
     * is preselected.
     */
    public void showPlayerChooser() {
        // setup the alert builder
        if (getActivity() == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        PackageManager pm = getActivity().getPackageManager();
        Logger.log("this: " + getActivity().getPackageName());
        // The placeholder URI with a video MIME type is only used to ask which activities handle
        // video.
        Intent videoIntent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("http://localhost/none"), "video/h264");
        List<String> players = new ArrayList<>();
        List<ResolveInfo> sortedApps = pm.queryIntentActivities(videoIntent, PackageManager.GET_RESOLVED_FILTER);
        Collections.sort(sortedApps, new ResolveInfo.DisplayNameComparator(pm));
        players.add("Solar Player");
        for (ResolveInfo resolveInfo : sortedApps) {
            String appName = resolveInfo.loadLabel(pm).toString();
            if(!appName.contains("Perfect")){
                players.add(appName);
            }
        }
        for (ResolveInfo resolveInfo : sortedApps) {
            String appName = resolveInfo.loadLabel(pm).toString();
            if(appName.contains("Perfect")){
                players.add(appName);
            }
        }


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        String defaultPlayerId =  prefs.getString("preferedPlayer", "");
        // The loop below overrides this value with the last matching index, so for the list [A, B,
        // B] with B stored, indexOf gives 1 and the loop leaves 2.
        int indexOfDefaultPlayer = players.indexOf(defaultPlayerId);

        int index = 0;
        for (String player: players) {
            if(player.equals(defaultPlayerId)) {
                indexOfDefaultPlayer = index;
            }
            index++;
        }

        // add a list
        builder.setTitle("Choose Default Player");
        CharSequence[] playerNames = players.toArray(new CharSequence[players.size()]);
        Logger.log("theChecked " + indexOfDefaultPlayer);
        // A stored name that is no longer listed gives -1, which selects the first entry.
        builder.setSingleChoiceItems(playerNames, indexOfDefaultPlayer<0?0:indexOfDefaultPlayer, new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 // user checked an item
                 if(prefs != null && players != null && players.get(which) != null) {
                     // The chosen label is saved synchronously, a toast confirms it and the dialog
                     // closes.
                     prefs.edit().putString("preferedPlayer", players.get(which)).commit();
                     Logger.log("the selected " + players.get(which));
                     Toast toast = Toast.makeText(getContext(), R.string.PlayerPreference, Toast.LENGTH_LONG);
                     toast.show();
                     if (playerDialog != null) {
                         playerDialog.dismiss();
                     }
                 }

             }
         });

        // create alert dialog
       playerDialog = builder.create();


        // show alert dialog
        playerDialog.show();
        // The dim level is applied after show, once the dialog window exists.
        playerDialog.getWindow().setDimAmount(0.8f);

    }

    /**
     * Forwards the shift flag to the channel list inside the player fragment, if it exists.
     */
    private void setTimeShifted(boolean shifted) {
        ChannelsListFragment channelsList = getChannelsListFragment();
        if (channelsList != null) {
            channelsList.setTimeShifted(shifted);
        }
    }

    /**
     * Allows a forward shift when a valid programme is selected and its end is at or after one
     * minute before the last on-screen slot; with that slot at 3:00, a programme ending at 3:00
     * passes the 2:59 threshold and one ending at 2:30 does not.
     */
    private boolean canMoveTimeForward(View view) {
        if (currentProgram != null && currentProgram.isValid() && view.getTag() != "channel_name") {
            String lastSellectedPTime = timeFormat.format(new Date(currentProgram.getEnd().getTime()));
            String lastTimeOnScreen = timeIndexFormatter.getTimeIndexText(timeIndex + 1);

            long selectedProgramEndTime = currentProgram.getEnd().getTime();
            long lastTimeOnDisplay = timeIndexFormatter.getTimeIndexMillis(timeIndex + 1) - (DateUtils.MINUTE_IN_MILLIS) * 1;

            Log.d("moveTimeForward", "lastSellectedPTime : " + selectedProgramEndTime);
            Log.d("moveTimeForward", "lastSellectedPTime : " + lastSellectedPTime);
            Log.d("moveTimeForward", "lastTimeOnDisplay: " + lastTimeOnDisplay);
            Log.d("moveTimeForward", "lastTimeOnDisplay: " + lastTimeOnScreen);
            Log.d("moveTimeForward", "selectedProgramEndTime - lastTimeOnScreen: " + (selectedProgramEndTime - lastTimeOnDisplay));

            if (selectedProgramEndTime >= lastTimeOnDisplay) {

                Log.d("moveTimeForward", "moveTimeForward : true");
                return true;
            }
            Log.d("moveTimeForward", "moveTimeForward : false");
        }
        return false;
    }

    /**
     * Rewrites the three header labels from the current timeIndex.
     */
    private void updateTimeTexts() {
        if (timeIndexFormatter != null) {
            timeIndexFormatter.setFormattedText(nowTimeText, timeIndex - 1);
            timeIndexFormatter.setFormattedText(currentTimeText, timeIndex);
            timeIndexFormatter.setFormattedText(nextTimeText, timeIndex + 1);
        }
    }

    /**
     * Backward shifts are allowed only while the slot two before timeIndex has a start time that
     * is not yet in the past.
     */
    private boolean canMoveBack() {
        long startTime = timeIndexFormatter.getTimeIndexMillis(timeIndex - 2);
        timeIndexFormatter.getTimeIndexText(timeIndex - 2);
        return System.currentTimeMillis() <= startTime;
    }

    /**
     * A right press counts as a time shift only when the focus is outside the text view and the
     * search, refresh and settings buttons, and canMoveTimeForward holds.
     */
    private boolean isForwardKey(View view, int keyCode) {
        return view != null && view.getId() != R.id.textView && view.getId() != R.id.search_Button
                && view.getId() != R.id.refresh_Button && view.getId() != R.id.settings_Button
                && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && canMoveTimeForward(view);
    }

    private boolean isProgressVisible() {
        return progressBar != null && progressBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        if (isProgressVisible()) return true;

        if (getActivity()!=null && getActivity().getWindow()!=null) {
            View focusedView = getActivity().getWindow().getCurrentFocus();
            if (isForwardKey(focusedView, keyCode)) {
                setTimeShifted(true);
                timeIndex++;
                moveTimeline(true);
            } else if (focusedView != null && focusedView.getId() == R.id.epg_text1
                    && keyCode == KeyEvent.KEYCODE_DPAD_LEFT && canMoveBack()) {
                setTimeShifted(false);
                if (timeIndex > 0) {
                    timeIndex--;
                }
                if (timeIndex == 0) {
                    moveTimeline(false);
                }
                updateTimeTexts();
            }
        }
        // Labels are rewritten for every key, shifted or not.
        updateTimeTexts();
        switch (keyCode) {

            // While blockKeys is set, up presses are swallowed; the first one arms two timers that
            // clear both flags after 1000 ms.
            case KeyEvent.KEYCODE_DPAD_UP:
                // temporary keyblock to deal with top and bottom ribbon event issues
                if (blockKeys) {
                    if (!keyBlocked) {
                        Logger.log("temp block key for pausing selection on top and bottom table barrier");
                        new Handler().postDelayed(() -> blockKeys = false, 1000);
                        new Handler().postDelayed(() -> keyBlocked = false, 1000);
                        keyBlocked = true;
                    }
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // temporary keyblock to deal with top and bottom ribbon event issues
                if (blockKeys) {
                    if (!keyBlocked) {
                        Logger.log("temp block key for pausing selection on top and bottom table barrier");
                        new Handler().postDelayed(() -> blockKeys = false, 1000);
                        new Handler().postDelayed(() -> keyBlocked = false, 1000);
                        keyBlocked = true;
                    }
                    return true;
                }
                // On TV, down from a focused player with the play icon visible moves focus to the
                // channel recycler.
                if (deviceInfo != null && deviceInfo.isTv() && getActivity()!=null && getActivity().findViewById(R.id.playerContentView)!=null &&
                        getActivity().findViewById(R.id.playerContentView).findViewById(R.id.mExoPlayerView)!=null
                        && getActivity().findViewById(R.id.playerContentView).findViewById(R.id.mExoPlayerView).isFocused()
                        && getActivity().findViewById(R.id.player_group_Layout)!= null
                        && getActivity().findViewById(R.id.player_group_Layout).findViewById(R.id.play_imageView)!=null
                                && getActivity().findViewById(R.id.player_group_Layout).findViewById(R.id.play_imageView)
                                        .getVisibility()==View.VISIBLE){
                    getActivity().findViewById(R.id.channelsContentView)
                            .findViewById(R.id.recyclerView).requestFocus();
                    return true;
                }
                break;
            // Right while the menu holds focus closes the drawer and returns focus to the list.
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (menuFocused) {
                    return releaseMenuFocus();
                }
                break;
            // Back is consumed unless the menu holds focus and the drawer fails to close; it may
            // refocus the player on TV or stop playback elsewhere, and then go through the
            // double-press exit check.
            case KeyEvent.KEYCODE_BACK:
                if (menuFocused) {
                    return releaseMenuFocus();
                }
                Logger.log("current state while back press " + currentState);

                if (deviceInfo != null && deviceInfo.isTv()
                        && getActivity() != null
                        && getActivity().findViewById(R.id.playerContentView) != null
                        && getActivity().findViewById(R.id.playerContentView).findViewById(R.id.mExoPlayerView) != null
                        && !getActivity().findViewById(R.id.playerContentView).findViewById(R.id.mExoPlayerView).isFocused()) {
                    Logger.log("back key press observed in ChannelsFrag");
                    refocusPlayer();
                } else if (deviceInfo != null && !deviceInfo.isTv() && playerController != null &&
                        (playerController.isPlayerPlaying() || playerController.getPlayState() == 2)) {
                    Logger.log("back key press observed in ChannelsFrag while playing - non-tv mode so lets reset player");
                    // State 2 releases the player; plain playback is ended through the long-click
                    // handler instead.
                    if (playerController.getPlayState() == 2) {
                        playerController.releasePlayer();
                    } else {
                        playerController.onPlayerLongClick();
                    }
                    setState(0);
                }
                if (deviceInfo != null && (deviceInfo.isTablet() || deviceInfo.isPhone())
                        && isMenuShown()) {
                    releaseMenuFocus();
                }
                adjustTimingIntervals();
                return handleBackPress();
        }
        return false;
    }

    public void handlePlayerGroupTouch() {
    }

    public void onInfoBarShown() {
    }

    /**
     * On TV, moves focus to the group container.
     */
    public void refocusGroups() {
        if (deviceInfo.isTv()) {
            Logger.log("refocusFaves, currentPage: " + currentPage);
            getActivity().findViewById(R.id.groupsContentView).requestFocus();
          }

    }

    /**
     * On TV, returns focus to the player view unless it already has it.
     */
    public void refocusPlayer() {
        if (deviceInfo.isTv()) {
            if (!getActivity().findViewById(R.id.playerContentView).findViewById(R.id.mExoPlayerView).isFocused()) {
                Logger.log("refocusPlayer, the focus: " + getView().findFocus());
                getActivity().findViewById(R.id.playerContentView).findViewById(R.id.mExoPlayerView).requestFocus();
            }
        }

    }

    /**
     * Two presses within 2000 ms show the exit dialog: a press at 0 ms arms the flag, a press at
     * 1500 ms shows the dialog, and a press at 2500 ms only arms it again.
     */
    private boolean handleBackPress() {
        if (backPressed) {
            exitDialogBuilder.show();
        } else {
            backPressed = true;
            new Handler().postDelayed(() -> backPressed = false, 2000);
        }
        return true;
    }

    /**
     * Maps states 0 and 1 to 0, state 2 to 1, and state 3 and any other value to 2 before passing
     * it to the group view.
     */
    private void updateMenuState(int state) {
        if (groupView != null) {
            int value;
            switch (state) {
                case 0:
                case 1:
                    value = 0;
                    break;
                case 2:
                    value = 1;
                    break;
                case 3:
                    value = 2;
                    break;
                default:
                    value = 2;
                    break;
            }
            groupView.setState(value);
        }
    }

    @Override
    public void showError(Throwable e) {
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        if (progressBar == null) {
            Logger.log("ERROR IGNORED BECAUSE BACKEND CALL" + e.getMessage());
        } else {
            if (!deviceInfo.isTv()) {
                dialogHelper.showThrowable(e);
            }
            if (deviceInfo.isTv()) {
                // On TV the dialog button asks the matching menu fragment to restore its last
                // playlist.
                dialogHelper.showThrowableDialog(e, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                            if(getFragmentManager()!=null) {
                                for (Fragment fragment : getFragmentManager().getFragments()) {
                                    // The class is matched by the name "MenuFragment_" and then
                                    // cast to its base class PlaylistFragment.
                                    if (fragment.getClass().getSimpleName().equals("MenuFragment_")) {
                                        ((PlaylistFragment) fragment).restoreLastPlaylist();
                                    }
                                }
                            }
                    }
                });
            }
            if (noData) {
                setState(3);
            } else {
                setState(currentState);
            }
        }
    }

    @Override
    public void showProgress(boolean progress) {
        if (progressBar != null) {
            if (progress) {
                progressBar.setVisibility(View.VISIBLE);

            } else {
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
        setRetryDisabled(progress);
    }

    private void setRetryDisabled(boolean progress) {
        if (retryButton != null) {
            if (progress) {
                retryButton.setEnabled(false);
            } else {
                retryButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onSearch(String query) {
        this.searchQuery = query;
        for (ChannelListView channelList : channelLists) {
            if (channelList != null) {
                channelList.search(query);
            }
        }
    }

    /**
     * Returns true when the active network is connected or connecting, and false when there is no
     * active network.
     */
    public boolean isNetworkAvailable(final Context context) {
        final NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Runs only while the progress bar is hidden, so repeated calls during a load are ignored;
     * with no progress bar the call does nothing.
     */
    void loadChannels() {
        if (isLoadingHidden()) {
            showProgress(true);
            loading = true;
            // From the empty state 3, a reload needs at least one playlist; without one the loading
            // ends at once.
            if (currentState != 3 || presenter.getPlaylistCount() > 0) {
                setState(2);
                // The adapter and group view are refreshed before the playlist request goes out,
                // so the loading state shows at once.
                channelsAdapter.notifyDataSetChanged();
                Log.i(tag, "channels group is " + groupView);
                if (groupView != null) {
                    groupView.setItems(tabs);
                }
                if (isNetworkAvailable(appContext)) {
                    presenter.refreshPlaylist();
                } else {
                    Toast.makeText(getContext(), R.string.DeviceOffline, Toast.LENGTH_LONG).show();
                    // While offline, state goes back to 0 and the loading ends, so a later load
                    // can start.
                    setState(0);
                    showProgress(false);
                    loading = false;
                }
            } else {
                showProgress(false);
                loading = false;
            }

        }
    }

    private boolean isLoadingHidden() {
        return (progressBar != null) && (progressBar.getVisibility() == View.INVISIBLE || progressBar.getVisibility() == View.GONE);
    }

    @Override
    public Fragment create(TabItem tabItem) {
        return ChannelsListFragment_.builder().tabId(tabItem.screen).build();
    }

    @Override
    public void showTabs(String playlistId, List<TabItem> tabItems) {
        showProgress(false);
        this.playlistId = playlistId;
        tabs.clear();
        tabs.addAll(tabItems);
        if (groupView != null) {
            // The group view receives the incoming list, so the placeholder tab added below
            // reaches only the adapter.
            groupView.setItems(tabItems);
        }
        if (tabs.isEmpty()) {
            noData = true;
            tabs.add(new TabItem(getString(R.string.NoData), null));
            setState(3);
        } else {
            noData = false;
            if (currentState == 2 || currentState == 3) {
                setState(0);
            } else {
                setState(currentState);
            }
        }
        channelsAdapter.notifyDataSetChanged();
    }

    @Override
    public void playChannel(PlaylistSource channel, Programme programme) {
        if (playerController != null && channel != null) {
            showProgramInfo(channel, programme);
            // The channel name doubles as the channel id passed to the player.
            channelId = channel.getName();
            playerController.loadChannel(channelId);
        }
    }

    @Override
    public void showProgramInfo(PlaylistSource channel, Programme programme) {
        if (programme != null && programme.isValid()) {
            this.currentProgram = programme;
            if (titleView != null && channel != null
                    && channel.isValid() && channel.getDescription() != null
                    && programme.getTitle() != null) {
                titleView.setText(getString(R.string.proggramm_title, channel.getDescription().trim(), programme.getTitle().trim()));
            }
            if (descriptionView != null && programme.getDescription() != null) {
                String startTimeText = "", endTimeText = "";
                if (programme.getStart() != null && programme.getEnd() != null) {
                    startTimeText = timeFormat.format(new Date(programme.getStart().getTime())) + ". ";
                    endTimeText = timeFormat.format(new Date(programme.getEnd().getTime())) + ". ";
                }

                descriptionView.setText(startTimeText.replace("PM.", "").replace("AM.", "") + "- " + endTimeText + programme.getDescription().trim());
            }
        } else if (titleView != null && programme == null && channel != null
                && channel.isValid() && channel.getDescription() != null) {
            titleView.setText(channel.getDescription().trim());
            descriptionView.setText("");
        } else {
            if (titleView != null && channel != null
                    && channel.isValid() && channel.getDescription() != null) {
                titleView.setText(channel.getDescription().trim());
            }
            if (descriptionView != null) {
                descriptionView.setText("");
            }
        }
    }

    @Override
    public void setProgress(int percent) {
        if (playerController != null) {
            playerController.setLoadingPercent(percent);
        }
    }

    @Override
    public void showRetryButton() {
        showProgress(false);
        setState(0);
    }

    @Override
    public void addChannelList(ChannelListView channelList) {
        if (channelList != null) {
            this.channelLists.add(channelList);
        }
    }

    @Override
    public void removeChannelList(ChannelListView channelList) {
        if (channelList != null) {
            this.channelLists.remove(channelList);
        }
    }

    @Override
    public void attachChild(ChannelGroupView groupView) {
        this.groupView = groupView;
        this.groupView.setItems(tabs);
        updateMenuState(currentState);
        if (viewPager != null) {
            notifyPageChanged(viewPager.getCurrentItem());
        } else if (channelsAdapter != null && channelsAdapter.getCount() > 1 && presenter.hasFavorites()) {
            notifyPageChanged(1);
        } else if (channelsAdapter != null && channelsAdapter.getCount() > 0) {
            notifyPageChanged(0);
        }
    }

    @Override
    public void detachChild(ChannelGroupView groupView) {
        this.groupView = null;
    }

    @Override
    public void addPlayerControls(PlayerControls playerController) {
        this.playerController = playerController;
        setState(currentState);
    }

    @Override
    public void removePlayerControls(PlayerControls playerController) {
        this.playerController = null;
    }

    @Override
    public void refreshAll() {
        for (ChannelListView channelList : channelLists) {
            if (channelList != null) {
                Logger.log("sent refreshdata command to fragment");
               channelList.refreshData();
                if (getChannelsListFragment() != null) {
                    getChannelsListFragment().redrawRows();
                }
            }
        }
    }

    @Override
    public int getSelectedTab() {
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    public boolean isMenuShown() {
        NavigationBaseActivity navigationActivity = getNavigationActivity();
        return navigationActivity != null ? navigationActivity.findViewById(R.id.menu_view).isShown() : false;
    }

    /**
     * Focus and the menu flag change only when the drawer actually opens.
     */
    public boolean requestMenuFocus() {
        NavigationBaseActivity navigationActivity = getNavigationActivity();
        if (navigationActivity != null && navigationActivity.openDrawer()) {
            navigationActivity.findViewById(R.id.menu_view).requestFocus();
            menuFocused = true;
            return true;
        }
        return false;
    }

    /**
     * After the drawer closes, focus goes to the recycler in menuContainer when it has one.
     */
    public boolean releaseMenuFocus() {
        NavigationBaseActivity navigationActivity = getNavigationActivity();
        if (navigationActivity != null && navigationActivity.closeDrawer()) {
            View childView = menuContainer.findViewById(R.id.recyclerView);
            if (childView != null) {
                childView.requestFocus();
            }
            menuFocused = false;
            return true;
        }
        return false;
    }

    public NavigationBaseActivity getNavigationActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof NavigationBaseActivity ? (NavigationBaseActivity) activity : null;
    }

    /**
     * Replaces the content of the container inside this fragment's child manager; commit is
     * asynchronous, so the fragment is not attached when this returns.
     */
    public void showFragment(Fragment fragment, int container, boolean withAnimation, boolean addToBackStack) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (withAnimation) {
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        }
        transaction.replace(container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * Reached through the player fragment, so it is null until that fragment exists.
     */
    private ChannelsListFragment getChannelsListFragment() {
        return playerFragment != null ? playerFragment.getChannelsListFragment() : null;
    }

    @Override
    public void putPreferenceMap(String saveKey, Map<String, String> inputMap) {
        if (getContext() != null && inputMap != null && saveKey != null) {
            SharedPreferences pSharedPref = getContext().getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pSharedPref.edit();
            if (pSharedPref != null && editor != null) {
                JSONObject jsonObject = new JSONObject(inputMap);
                String jsonString = jsonObject.toString();
                editor.remove(saveKey).commit();
                editor.putString(saveKey, jsonString);
                editor.commit();
            }

        }
    }

    @Override
    public Map<String, String> getPreferenceMap(String saveKey) {
        Map<String, String> tempMap = new HashMap<>();
        if (appContext!=null) {
            SharedPreferences pSharedPref = appContext.getSharedPreferences(sharedPrefsName, Context.MODE_PRIVATE);
            if (pSharedPref != null && saveKey != null) {
                try {
                    String jsonString = pSharedPref.getString(saveKey, (new JSONObject()).toString());
                    JSONObject jsonObject = new JSONObject(jsonString);
                    Iterator<String> keysItr = jsonObject.keys();
                    while (keysItr.hasNext()) {
                        String key = keysItr.next();
                        // A value that is not a string throws here; the exception is printed and
                        // the entries read so far are returned.
                        String value = (String) jsonObject.get(key);
                        tempMap.put(key, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return tempMap;
    }

    @Override
    public void onNextPage() {

        setTimeShifted(true);
        timeIndex++;
        moveTimeline(true);
        updateTimeTexts();
    }

    @Override
    public void onPreviousPage() {
        if (canMoveBack()) {
            setTimeShifted(false);
            if (timeIndex > 0) {
                timeIndex--;
            }
            if (timeIndex == 0) {
                moveTimeline(false);
            }
            updateTimeTexts();
        }
    }

    @Override
    public void onClose() {
        openPrivacyPolicy();
    }

    /**
     * Called from onCreate when the default preferences mark onboarding as finished.
     */
    public interface OnboardingListener {

        void onOnboardingFinished();
    }

    /**
     * Each playback helper does nothing until the player fragment exists.
     */
    public void togglePlayerPlayback() {
        if (playerFragment != null)
            playerFragment.togglePlayback();
    }

    public void startPlayerPlayback() {
        if (playerFragment != null)
            playerFragment.startPlayback();
    }

    public void stopPlayerPlayback() {
        if (playerFragment != null)
            playerFragment.stopPlayback();
    }


}
