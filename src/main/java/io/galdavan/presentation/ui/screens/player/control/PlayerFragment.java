/*
 * Plays one channel's stream with ExoPlayer inside an embedded view, can move that same view into
 * a fullscreen dialog and back, and can hand the stream URL to an external player app instead. A
 * channel id goes to channelLoader through loadChannel. A channel object arrives in
 * onChannelSelected, which stores it in currentChannel; playChannel then builds a media source and
 * player through playUrl, createMediaSource and initPlayer, or launches another app. The
 * PlayerEventListener turns player states into setPlayState calls, which swap the select, play,
 * loading and error layouts. Fields such as isPlaying, isFullscreen, currentChannel and
 * playerState are shared by the click handlers, lifecycle hooks and listener. Layouts only change
 * after initViews has set viewsInitialized.
 */
package io.galdavan.presentation.ui.screens.player.control;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.DummySurface;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.galdavan.app.R;
import io.galdavan.database.model.PlaylistSource;
import io.galdavan.database.model.Programme;
import io.galdavan.presentation.ui.clock.ClockPresenter;
import io.galdavan.presentation.ui.clock.ClockView;
import io.galdavan.presentation.ui.screens.BaseScreenFragment;
import io.galdavan.presentation.ui.screens.channels.ChannelListHost;
import io.galdavan.presentation.ui.screens.channels.ChannelsFragment;
import io.galdavan.presentation.ui.screens.channels.list.ChannelsListFragment;
import io.galdavan.presentation.ui.screens.navigation.FragmentKeyHandler;
import io.galdavan.presentation.ui.screens.navigation.NavigationBaseActivity;
import io.galdavan.presentation.ui.screens.player.PlayerActivity;
import io.galdavan.presentation.ui.screens.player.PlayerFullscreenActivity_;
import io.galdavan.presentation.ui.screens.player.customexo.CodecUtil;
import io.galdavan.presentation.ui.screens.player.customexo.CustomLoadControl;
import io.galdavan.presentation.ui.screens.player.customexo.ExoRenderersFactory;
import io.galdavan.presentation.ui.screens.player.customexo.SimpleExoPlayerView;
import io.galdavan.presentation.ui.utils.AppState;
import io.galdavan.presentation.ui.utils.IntentFactory;
import io.galdavan.presentation.ui.utils.MyService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * The primary player fragment, holding the playback logic and controls.
 */
public class PlayerFragment extends BaseScreenFragment implements FragmentKeyHandler, PlayerControls, PlayerViewBinder {
    final String tag = getClass().getSimpleName();
    protected String channelId;
    protected ChannelPresenter channelLoader;
    protected SimpleExoPlayerView playerView;
    DefaultTrackSelector trackSelector;
    SurfaceView surfaceView;
    private int pendingSeekIndex;
    private boolean isFullscreen = false;

    /**
     * When true, playUrl replaces playerView with the video view inside the fullscreen dialog.
     * closeFullScreenDialog's workaround branch clears this flag, moves the info bar back beside
     * the empty bar and restarts the current channel.
     */
    public boolean useFallbackDialog = false;
    /**
     * Alternates on each onPlayerSelected call while nothing plays on TV: true shows the red TV
     * icon and prompt text, false restores the plain icon. onPlayerBack resets it to false.
     */
    private boolean focusToggle = false;

    /**
     * Static, so every instance shares one meter. onCreate passes it into the data source factory
     * that HLS and extractor sources use for their data and DASH and SS sources use for their
     * chunks.
     */
    private static final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    public String deviceManufacturer = "Xiaomi";
    public String deviceModel = "MIBOX3";
    /**
     * These three info-bar labels keep their initial values until the player reaches READY on TV
     * with a known video format. onPlayerStateChanged then rewrites them from the video size and
     * decoder names, and showInfoBar or the READY branch copies them into the label views.
     */
    public String videoQuality = "HD";
    public String audioCodec = "AAC";
    public String videoDecoder = "HW";
    /**
     * Written only by openFullScreenDialog: false when the real main controls are shown for a
     * non-.ts stream on a non-phone, non-tablet device, and true otherwise.
     */
    private boolean seekEnabled = true;
    /**
     * Stops showInfoBar from re-running on phones and tablets while the bar is up. The six-second
     * timer in showInfoBar and the non-TV branch of closeFullScreenDialog set it back to false.
     */
    private boolean infoBarShowing = false;
    /**
     * True for one second after a player-group touch has been forwarded, so that touches in that
     * window are dropped.
     */
    private boolean touchDebounce = false;
    private int lastChannelIndex = -1;
    /**
     * The channel id that last reached READY in the embedded TV view. When a new READY comes for a
     * different channelId, focus is handed back through regainFocus before this is updated.
     */
    private String lastPlayedChannelId = "";


    protected FrameLayout playerFrame;
    protected FrameLayout playerGroupLayout;
    protected FrameLayout selectLayout, playLayout, playbackLayout, progressLayout, errorLayout;
    protected LinearLayout infoBarLayout;
    protected View infoBar;
    protected View emptyBar;
    protected View groupsContentView;
    protected TextView timeView, percentView;
    protected ImageButton playPauseButton, controllerFocusView;
    protected TextView channelNameView, epgNowTitle, epgNowDescription, epgNextTitle, nextIcon, epgNowTime, epgNextTime, videoQualityView, audioCodecView, videoDecoderView;
    private Dialog fullscreenDialog;
    /**
     * The channel playing inside this fragment, or null. Many paths set it to null, so selecting
     * the same channel again counts as a new channel and replays it instead of opening fullscreen.
     */
    private PlaylistSource currentChannel;
    protected AppState deviceInfo;
    /**
     * Kept after initPlayer so that onPlayButtonClicked can prepare the same source again when the
     * player has dropped to IDLE.
     */
    private MediaSource mediaSource;
    private DataSource.Factory dataSourceFactory;
    private Handler mainHandler;
    /**
     * Set to 0 in initViews. The dialog's back handler uses the fake close only when this is above
     * 0 and not fullscreen, and closeFullscreenDialogFake picks its branch by it.
     */
    private int testLevel;
    public boolean isPlaying = false;
    /**
     * Values used by setPlayState: 0 select, 1 playing, 2 loading, 3 no data. Any other value
     * shows the no-data layout.
     */
    public int playerState;
    private ExoRenderersFactory renderersFactory;
    /**
     * playerPrepared turns true only at the end of initPlayer and back to false in playUrl and
     * onChannelSet; onPlayButtonClicked ignores clicks while it is false. viewsInitialized gates
     * setPlayState, playChannel, updateInfobarData and onChannelSelected.
     */
    private boolean playerPrepared, viewsInitialized;
    private PlayerEventListener eventListener;
    protected ClockPresenter clockPresenter;
    /**
     * Shared static 12-hour pattern, so a start of 21:05 prints as "9:05 PM" in the default
     * locale. It is used for EPG times in the info bar and in formatProgram.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
    /**
     * Receives the clock presenter's time strings, bound in onCreate, and passes them to setTime,
     * which writes them into timeView when that view exists.
     */
    private ClockView clockView = new ClockView() {
        @Override
        public void showTime(String time) {
            setTime(time);
        }


    };

    /**
     * dataSourceFactory and mainHandler are built before injection, and both presenters are bound
     * before super.onCreate. channelLoader and clockPresenter are read right after the injection
     * call, so that call has to come first. The handler is created here on the main thread, so its
     * posted work runs there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Timber.d("OnCreate ");
        dataSourceFactory = createDataSourceFactory(bandwidthMeter);
        mainHandler = new Handler();
        PlayerInjection.create(getActivity()).inject(this);
        presenterBinder.bind(channelLoader, this);
        presenterBinder.bind(clockPresenter, clockView);
        super.onCreate(savedInstanceState);

        Timber.d("Util.DEVICE? " + Util.DEVICE);
    }

    /**
     * Plays a bundled raw clip in its own player so the TV view has a picture before any channel
     * is chosen. The raw data source is opened only to learn its resolved URI, and the factory
     * lambda hands that same instance back on every request. The local trackSelector shadows the
     * field, so the surface workarounds in the fullscreen methods never touch this placeholder's
     * selector.
     */
    public void preparePlaceholder() {
        Timber.d("firstOpenInit");

        DataSpec holdSpec = new DataSpec(RawResourceDataSource.buildRawResourceUri(R.raw.blackscreen));
        final RawResourceDataSource rrs = new RawResourceDataSource(getContext());
        try {
            rrs.open(holdSpec);
        } catch (RawResourceDataSource.RawResourceDataSourceException e) {
            e.printStackTrace();
        }

        DataSource.Factory factory = () -> rrs;

        ExtractorMediaSource firstVideoSource = new ExtractorMediaSource(rrs.getUri(),
                factory, new DefaultExtractorsFactory(), null, null);
        // The resource was opened for its URI only; the player opens it again when it loads.
        try {
            rrs.close();
        } catch (RawResourceDataSource.RawResourceDataSourceException e) {
            e.printStackTrace();
        }


        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(getContext(), trackSelector);
        // Play-when-ready is set before prepare, so the clip starts as soon as it has buffered,
        // without a further call.
        player.setPlayWhenReady(true);
        player.prepare(firstVideoSource);

        // The player stays until a channel's player replaces it (initPlayer releases it then).
        playerView.setPlayer(player);

    }


    /**
     * Chooses by the isPlaying flag alone, not by the player's own state, so the flag must stay in
     * step with what startPlayback and stopPlayback last did.
     */
    public void togglePlayback() {
        if (isPlaying) {
            stopPlayback();
        } else {
            startPlayback();
        }
    }

    public void startPlayback() {
        if (playerView != null) {
            playerView.resumePlayback();
            isPlaying = true;
        }
    }

    public void stopPlayback() {
        if (playerView != null) {
            playerView.pausePlayback();
            isPlaying = false;
        }
    }

    /**
     * Expected to run once the view fields are bound. viewsInitialized is set first so the
     * setPlayState calls below actually change layouts. The stored state is reapplied, the player
     * event listener is created, and the dialog is built. On TV the placeholder clip is started.
     * An activity-hosted player also shows its info bar, enters the loading state and loads its
     * channel.
     */
    protected void initViews() {
        Timber.e("initializing views");
        viewsInitialized = true;

        // Before this point setPlayState only stored the value, so the last requested state is now
        // applied to the layouts.
        setPlayState(this.playerState);

        // initPlayer registers this listener on every new player, so initViews must have run
        // before any stream plays or state changes will not reach this fragment.
        eventListener = new PlayerEventListener();

        if (isActivityPlayer() && infoBarLayout != null) {
            infoBarLayout.setVisibility(View.VISIBLE);
            onChannelSet(channelId);
        }

        // Cleared so that the first onChannelSelected is seen as a change of channel and starts
        // playback rather than opening fullscreen.
        currentChannel = null;

        testLevel = 0;

        // createDialog reads deviceInfo, so injection in onCreate has to have completed before
        // initViews runs.
        createDialog();

        //the preference based solution for the software fallback
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The same preference is read again in initPlayer, so a change made after this point still
        // takes effect on the next stream.
        softwareRender = sharedPref.getInt("softwareRender", 0);
        String badCodec = sharedPref.getString("tempBadCodec", "");
        Timber.d("sw=" + softwareRender);
        Timber.d("bad=" + badCodec);

        if (this.deviceInfo.isTv()) {
            preparePlaceholder();
        }

        // The activity player plays the channel it was started with.
        if (isActivityPlayer()) {
            loadChannel(channelId);
        }

    }

    @Override
    public boolean isPlayerPlaying() {
        return isPlaying;
    }

    @Override
    public int getPlayState() {
        return playerState;
    }

    /**
     * The id is stored before the presenter is asked, so onResume and openLegacyPlayer can reuse
     * the last requested channel.
     */
    @Override
    public void loadChannel(String channelId) {
        this.channelId = channelId;
        channelLoader.loadChannel(channelId);
    }

    /**
     * Releases the view's player but leaves it attached to the view, and clears currentChannel so
     * the next selection replays. On TV inside a NavigationBaseActivity it also restores the three
     * scroll limits that the READY branch of onPlayerStateChanged changes, and clears the list's
     * softwareDecoding flag. An IllegalStateException from any of this is swallowed.
     */
    @Override
    public void releasePlayer() {
        try {
            if (playerView != null) {
                if (playerView.getPlayer() != null) {
                    playerView.getPlayer().release();
                }
                Timber.d("released player");

                currentChannel = null;
            }
            if (deviceInfo != null && deviceInfo.isTv() && getActivity() != null && getActivity() instanceof NavigationBaseActivity) {
                NavigationBaseActivity act = (NavigationBaseActivity) getActivity();
                act.tertiaryScrollLimit = 320;
                act.primaryScrollLimit = 60;
                act.secondaryScrollLimit = 45;
                ChannelsListFragment channelsList = getChannelsListFragment();
                if (channelsList != null) {
                    channelsList.softwareDecoding = false;
                }
            }
        } catch (IllegalStateException e) {
            // Just in case
        }
    }

    @Override
    public void showFullscreen() {
        openFullScreenDialog();
    }

    /**
     * Writes the value with a percent sign, e.g. 42 becomes "42%". Entering the loading state in
     * setPlayState clears the text again.
     */
    @Override
    public void setLoadingPercent(int percent) {
        if (percentView != null) {
            percentView.setText(percent + "%");
        }
    }

    /**
     * Builds a new track selector and renderers factory, replacing the fields each time, releases
     * any player still on the view, and then creates the player described by the comment below.
     * That player gets the shared event listener, is prepared with mediaSource (set by playUrl
     * just before), and is attached to the view. playerPrepared turns true only here. mediaSource
     * must be non-null before this runs.
     */
    private void initPlayer() {
        Timber.d("initializing exoplayer");
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        new TrackSelectorBinder(trackSelector);

        // Kept in a field because openFullScreenDialog asks it whether a delayed start is pending
        // and how long remains.
        renderersFactory = new ExoRenderersFactory(this.getContext(), null, 0);
        SimpleExoPlayer player;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        boolean customBufferEnabled = sharedPref.getBoolean("customBuffer", false);

        //we need to allocate the loadcontrol despite whether it get's used or not.
        DefaultAllocator defAlloc = new DefaultAllocator(true, 65536);
        DefaultLoadControl loadControl = new DefaultLoadControl(defAlloc);

        // The old player is released before a new one is created, so the decoders and buffers it
        // holds are freed before the next player claims them.
        if (playerView.getPlayer() != null) {
            Timber.d("manually releaseing player");
            playerView.getPlayer().release();
        }
        // Only the last player created in this method is kept and wired up. If software rendering
        // is set, its player replaces the custom-buffer one, which in turn replaces this default
        // one; a replaced player is released.
        player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, loadControl);

        if (customBufferEnabled) {
            DefaultAllocator customAllocator = new DefaultAllocator(true, 65536);
            CustomLoadControl customLoadControl = new CustomLoadControl(customAllocator);
            // The custom-buffer player is built only when the "customBuffer" preference is true.
            // The multiplier value is handed to CustomLoadControl as is.
            customLoadControl.setBufferMultiplier(4);

            player.release();
            player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, customLoadControl);
        }

        // Read again here so that a change made after initViews applies to this player. Any value
        // above 0 swaps in a player with a plain default load control, even when the custom buffer
        // was chosen.
        softwareRender = sharedPref.getInt("softwareRender", 0);

        if (softwareRender > 0) {
            Timber.e("software prepare player");
            DefaultAllocator softwareAllocator = new DefaultAllocator(true, 65536);
            DefaultLoadControl softwareLoadControl = new DefaultLoadControl(softwareAllocator);

            player.release();
            player = ExoPlayerFactory.newSimpleInstance(
                    renderersFactory, trackSelector, softwareLoadControl);
        }

        player.addListener(eventListener);

        player.setPlayWhenReady(true);
        player.prepare(mediaSource);

        playerView.setPlayer(player);

        if (pendingSeekIndex != -1) {
            // no seek is done here
        }
        playerPrepared = true;
        // The controller is never shown automatically. On TV the visibility listener below opens
        // the info bar each time the controller becomes visible.
        playerView.setControllerAutoShow(false);

        if (this.deviceInfo.isTv()) {
            playerView.setControllerVisibilityListener(visibility -> {
                Timber.d("onVisibilityChange " + visibility);
                if (visibility == View.VISIBLE) {
                    showInfoBar();
                }
            });
        }


    }

    /**
     * Acts only when a channel is stored, the views are initialized and the channel's getCountry
     * value, used here as the stream URL, is non-empty. The "preferedPlayer" preference decides
     * the path. An empty value or one of two built-in names plays internally and refreshes the
     * info bar. Any other value is matched against the labels of installed apps that can view the
     * URL as video, and that app is launched with the URL.
     */
    private void playChannel() {
        if (currentChannel != null && viewsInitialized && currentChannel.getCountry().length() > 0) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
            String preferedPlayer = sharedPref.getString("preferedPlayer", "");


            if (preferedPlayer.equals("") || preferedPlayer.equals("Solar Player") || preferedPlayer.equals("Solar Player Legacy")) {
                Timber.d("playing internally");
                playUrl(currentChannel.getCountry());
                updateInfobarData();
            } else {
                PackageManager pm = getActivity().getPackageManager();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(currentChannel.getCountry()), "video/*");
                List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
                Collections.sort(infos, new ResolveInfo.DisplayNameComparator(pm));

                String packageToLoad = "";
                String label;
                // The loop does not stop on a match, so when several apps share the preferred
                // label the last one in display-name order is chosen.
                for (ResolveInfo info : infos) {
                    String packageName = info.activityInfo.packageName;
                    label = info.loadLabel(pm).toString();

                    if (label.equals(preferedPlayer)) {
                        packageToLoad = packageName;
                    }
                }

                Timber.d("packageToLoad: " + packageToLoad);
                Timber.d("urlToLoad: " + currentChannel.getCountry());

                String urlToLoad = currentChannel.getCountry();
                Uri uriToLoad = Uri.parse(currentChannel.getCountry());
                Timber.d("uriToLoad: " + uriToLoad);

                // packageToLoad still refers to the initial empty literal only if no label
                // matched. So this reference comparison tells whether an app was found, and when
                // none was, nothing is launched.
                if (packageToLoad != "") {

                    // For one specific package, a URL that already has a query string gets a
                    // random rnd parameter appended. For example "…/live?id=1" becomes
                    // "…/live?id=1&rnd=0.73…", so each launch passes a different URL.
                    if (packageToLoad.equals("org.videolan.vlc") && urlToLoad.contains("?")) {
                        urlToLoad = urlToLoad + "&rnd=" + Math.random();
                        Timber.d("CustomurlToLoad: " + urlToLoad);
                    }

                    Intent playerIntent = new Intent(Intent.ACTION_VIEW);
                    playerIntent.setPackage(packageToLoad);
                    playerIntent.putExtra("video", true);
                    playerIntent.putExtra("video_list_is_explicit", true);
                    playerIntent.putExtra("return_result", true);
                    playerIntent.putExtra("position", 0);
                    playerIntent.setDataAndType(Uri.parse(urlToLoad), "video/h264");
                    playerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    playerIntent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                    playerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Cleared before launching, so choosing the same channel after returning
                    // replays it instead of opening fullscreen. The result comes back to the
                    // activity under request code 112.
                    currentChannel = null;
                    this.currentChannel = null;
                    try {
                       getActivity().startActivityForResult(playerIntent, 112);
                    } catch (ActivityNotFoundException anfe) {
                        Timber.e("BAD ACTIVITY CALL: " + anfe.getMessage());
                    }

                    // Starts MyService a second later. onResume stops it again when this fragment
                    // comes back.
                    scheduleService(); // set the service

                }


            }

        }
    }

    /**
     * Finds the programme airing now with findCurrentProgramIndex and takes the entry after it as
     * next; either can be null. On TV the EPG views are looked up through playerView's current
     * parent on every call, because the view moves between the dialog and the layout. The method
     * returns early when any checked view is missing. Other devices use the bound fields and
     * formatProgram.
     */
    private void updateInfobarData() {
        Timber.d("updateInfobarData");
        Programme currentProgramme = null;
        Programme nextProgramme = null;

        if (currentChannel != null && currentChannel.isValid() && viewsInitialized) {
            List<Programme> epgData = currentChannel.getProgrammes();

            if (epgData != null && epgData.size() > 0) {
                int currentProgrammeIndex = findCurrentProgramIndex(epgData);
                if (currentProgrammeIndex != -1) {
                    currentProgramme = epgData.get(currentProgrammeIndex);
                    if (epgData.size() > currentProgrammeIndex + 1) {
                        nextProgramme = epgData.get(currentProgrammeIndex + 1);
                    }
                }
            }

            if (this.deviceInfo.isTv()) {
                epgNowTitle = ((ViewGroup) playerView.getParent()).findViewById(R.id.epg1_textView);
                epgNowTime = ((ViewGroup) playerView.getParent()).findViewById(R.id.epg1_time_textView);
                epgNowDescription = ((ViewGroup) playerView.getParent()).findViewById(R.id.epg1Description_textView);
                epgNextTitle = ((ViewGroup) playerView.getParent()).findViewById(R.id.epg2_textView);
                epgNextTime = ((ViewGroup) playerView.getParent()).findViewById(R.id.epg2Time_textView);

                if (epgNowTitle == null || epgNowDescription == null || epgNextTitle == null || epgNextTime == null)
                    return;

                if (currentProgramme != null) {
                    epgNowTitle.setText(currentProgramme.getTitle());
                    // Shows the programme's range, e.g. "8:00 PM - 9:00 PM".
                    epgNowTime.setText(timeFormat.format(currentProgramme.getStart()) + " - " + timeFormat.format(currentProgramme.getEnd()));
                    epgNowDescription.setText(currentProgramme.getDescription());
                } else {
                    // With no current programme, the channel description takes the title line and
                    // the description shows the empty-data text.
                    epgNowTitle.setText(currentChannel.getDescription());
                    epgNowDescription.setText(getText(R.string.NoDataEmpty));
                }

                if (nextProgramme != null) {
                    if (nextIcon != null) {
                        nextIcon.setVisibility(View.VISIBLE);
                    }
                    epgNextTitle.setText(nextProgramme.getTitle());
                    epgNextTime.setText(timeFormat.format(nextProgramme.getStart()));
                } else {
                    if (nextIcon != null) {
                        nextIcon.setVisibility(View.INVISIBLE);
                    }
                    epgNextTitle.setText(getText(R.string.NoDataEmpty));
                    epgNextTime.setText(getText(R.string.NoDataEmpty));
                }

            } else {
                channelNameView.setText(currentChannel.getDescription());
                if (currentProgramme != null) {
                    epgNowTitle.setText(formatProgram(currentProgramme));
                } else {
                    epgNowTitle.setText(getText(R.string.NoDataEmpty));
                }

                if (nextProgramme != null) {
                    if (nextIcon != null) {
                        nextIcon.setVisibility(View.VISIBLE);
                    }
                    epgNextTitle.setText(formatProgram(nextProgramme));
                } else {
                    if (nextIcon != null) {
                        nextIcon.setVisibility(View.INVISIBLE);
                    }
                    epgNextTitle.setText(getText(R.string.NoDataEmpty));
                }

            }
            Timber.d("finished updateInfobarData");
        }
    }

    /**
     * Starts MyService after a one-second delay, and only if the fragment still has an activity
     * when this is called. From Android O the service is started as a foreground service, and the
     * platform then expects the service to call startForeground promptly. Older versions use a
     * plain startService.
     */
    public void scheduleService() {

        if (getActivity() != null) {
            final Intent intent = new Intent(getContext(), MyService.class);
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    getActivity().startForegroundService(intent);
                } else {
                    getActivity().startService(intent);
                }
            }, 1000);
        }

    }

    /**
     * Always records the new state, but changes layouts only after initViews. The container
     * fragment's menuOpen and loading flags are consumed here: each one triggers a single stop
     * (plus release, for menuOpen) and is then reset to false, so the extra handling happens once
     * per flag.
     */
    @Override
    public void setPlayState(int state) {
        Timber.d("state changed.. was: " + this.playerState);
        int lastState = playerState;
        this.playerState = state;

        if (viewsInitialized) {

            switch (state) {
                case 0: // select
                    Timber.d("state SELECT");

                    if (getContainerFragment() != null && getContainerFragment().menuOpen) {
                        Timber.d("detected settings press via button, before this select state.");
                        pausePlayer(true);
                        releasePlayer();
                        getContainerFragment().menuOpen = false;
                    }

                    showSelectState();
                    break;
                case 1: // playing
                    showPlayState();

                    // Playback is stopped and the select layout shown on top of the play layout
                    // just set, while playerState stays at 1.
                    if (getContainerFragment() != null && getContainerFragment().menuOpen) {
                        Timber.d("detected settings press via button, before this play state.");
                        pausePlayer(true);
                        releasePlayer();
                        showSelectState();
                        getContainerFragment().menuOpen = false;
                    }
                    break;
                case 2: // loading
                    Timber.d("state LOADING, isPlaying1: " + isPlaying + ", was same: " + (lastState == this.playerState) + ", was in state of play: " + (lastState == 1));

                    // A pending refresh stops playback only if it was playing, and clears the
                    // channel so the same channel is played again on the next selection.
                    if (getContainerFragment() != null && getContainerFragment().loading) {
                        Timber.d("detected refresh recently pressed, before this load state.");
                        if (isPlaying) {
                            pausePlayer(true);
                        }

                        currentChannel = null;
                        getContainerFragment().loading = false;
                    }

                    showLoadingState();

                    // Clears the previous percentage so a new load starts with an empty label
                    // until setLoadingPercent writes one.
                    if (percentView != null) {
                        percentView.setText("");
                    }


                    break;
                case 3: // no data

                    Timber.d("state NO DATA");

                    showNoDataState();
                    break;
                default:
                    showNoDataState();
                    break;
            }


        }
        Timber.d("state is now: " + playerState);
    }

    /**
     * Each layout is changed only if it is bound, so a partly inflated view shows the changes for
     * the layouts it has.
     */
    private void showSelectState() {
        if (selectLayout != null) {
            selectLayout.setVisibility(View.VISIBLE);
        }

        if (playLayout != null) {
            playLayout.setVisibility(View.INVISIBLE);
        }

        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }

        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }

        if (playerGroupLayout != null) {
            playerGroupLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * An elevation of 5 lifts the player above sibling views with lower elevation.
     * openFullScreenDialog lowers it to -1 while loading, and this call raises it again once
     * playback begins.
     */
    private void showPlayState() {

        if (selectLayout != null && playLayout != null) {
            selectLayout.setVisibility(View.GONE);
            playLayout.setVisibility(View.VISIBLE);
        }

        if (playerView != null) {
            ViewCompat.setElevation(playerView, 5.0f);

        }

        if (progressLayout != null && errorLayout != null && playerGroupLayout != null) {
            progressLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            playerGroupLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When a channel is playing, the play layout stays visible and the progress layout gets a
     * transparent background. The progress bar is set to elevation 6, above the player at 5, so
     * the spinner draws over the last video frame. Otherwise the progress layout gets the opaque
     * player background; isAdded is checked first because getResources needs an attached fragment.
     */
    private void showLoadingState() {
        hideProgress();

        if (playerView != null && currentChannel != null && playLayout != null) {
            Timber.d("doing progress bar infront of player thing");

            playLayout.setVisibility(View.VISIBLE);

            ProgressBar progressBar = progressLayout.findViewById(R.id.progressBar);
            if (progressBar != null) {
                ViewCompat.setElevation(progressBar, 6.0f);
            }
            progressLayout.setBackground(getResources().getDrawable(R.drawable.dialog_background_transparent));


            ViewCompat.setElevation(playerView, 5.0f);


        } else if (isAdded() && progressLayout != null) {
            progressLayout.setBackground(getResources().getDrawable(R.drawable.player_background));
        }

        hideProgress();
    }

    /**
     * Hides only the error layout and shows the player group; progressLayout is left as it is.
     */
    private void hideProgress() {
        if (errorLayout != null && playerGroupLayout != null) {
            errorLayout.setVisibility(View.GONE);
            playerGroupLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changes nothing unless all five layouts are bound. Otherwise it shows only the error layout
     * inside the visible player group.
     */
    private void showNoDataState() {

        if (selectLayout != null && playLayout != null && progressLayout != null && errorLayout != null && playerGroupLayout != null) {
            selectLayout.setVisibility(View.GONE);
            playLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            playerGroupLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Treats the list as ordered by start time, finds the first programme that starts after now,
     * and returns the index before it. Example: starts at 18:00, 19:00 and 20:00 with now 19:30
     * reach index 2 first and return 1. If the first entry is still in the future, 0 is returned.
     * If every entry has already started, or the list is null, the result is -1, so
     * updateInfobarData shows no current programme.
     */
    int findCurrentProgramIndex(List<Programme> allPrograms) {
        if (allPrograms == null) {
            return -1;
        }
        Calendar calendar = Calendar.getInstance();

        int currentProgram = 0;
        for (int i = 0; i < allPrograms.size(); i++) {
            Programme program = allPrograms.get(i);
            Date startTime = program.getStart();
            if (startTime.after(calendar.getTime())) {
                currentProgram = i;
                if (currentProgram != 0) {
                    currentProgram = i - 1;
                }
                return currentProgram;
            }
        }
        return -1;
    }

    /**
     * Joins start time and trimmed title, e.g. "9:00 PM News"; a null programme gives the NoData
     * string.
     */
    String formatProgram(Programme program) {
        return program != null ? timeFormat.format(program.getStart()) + " " + program.getTitle().trim() : getString(R.string.NoData);
    }

    /**
     * Enters the loading state and stops any existing player; initPlayer releases it afterwards. A
     * non-null URL is parsed, turned into a media source and played through initPlayer, and the
     * play button is switched to the stop icon. A null URL leaves the fragment in loading with the
     * old player stopped.
     */
    private void playUrl(String url) {
        Timber.d("inside play");
        playerPrepared = false;
        setPlayState(2); // loading


        if (playerView != null) {
            Timber.d("mExoPlayerView.getPlayer(): " + playerView.getPlayer());

            if (playerView.getPlayer() != null) {
                playerView.getPlayer().stop();
            }

        }

        if (useFallbackDialog) {
            // From here on the playerView field refers to the dialog's video view, so every later
            // call on playerView works on that view.
            playerView = fullscreenDialog.findViewById(R.id.videoView2);
        }


        Uri contentUri = Uri.parse("dummyuri");
        if (url != null) {


            contentUri = Uri.parse(url);
            mediaSource = createMediaSource(contentUri, null);

            if (mediaSource != null)
                Timber.d("mediasource testing:" + mediaSource.hashCode());

            Timber.d("end of play complete, source set, aiming for: " + contentUri);

            initPlayer();
            if (playPauseButton != null) {
                playPauseButton.setImageResource(R.drawable.ic_stop);
            }
        }
    }

    /**
     * Picks the source type from the URI path unless an extension is given, and every caller
     * passes null. With the library's mapping, ".mpd" gives DASH, ".m3u8" gives HLS, Smooth
     * Streaming manifest paths give SS, and anything else gives OTHER. For example "…/index.m3u8"
     * builds an HlsMediaSource.
     */
    private MediaSource createMediaSource(Uri uri, String extension) {
        @C.ContentType int type = TextUtils.isEmpty(extension) ? Util.inferContentType(uri) : Util.inferContentType("." + extension);
        MediaSource mediaSource;
        Timber.d("type of media source is: " + type);
        switch (type) {
            case C.TYPE_DASH:
                // DASH and SS manifests load through a factory without the bandwidth meter, while
                // their chunks load through dataSourceFactory, which has the meter registered.
                mediaSource = new DashMediaSource(uri,
                        createDataSourceFactory(false),
                        new DefaultDashChunkSource.Factory(dataSourceFactory), mainHandler, null);


                break;
            case C.TYPE_SS:
                mediaSource = new SsMediaSource(uri, createDataSourceFactory(false),
                        new DefaultSsChunkSource.Factory(dataSourceFactory), mainHandler, null);
                break;
            case C.TYPE_HLS:
                mediaSource = new HlsMediaSource(uri, dataSourceFactory, mainHandler, null);
                break;
            case C.TYPE_OTHER:
                DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();
                defaultExtractorsFactory.setTsExtractorFlags(8);
                defaultExtractorsFactory.setTsExtractorFlags(1);
                defaultExtractorsFactory.setFragmentedMp4ExtractorFlags(27);

                // Progressive and transport streams use the extractor source with the adjusted
                // extractor flags set just above.
                ExtractorMediaSource.Factory extractorFactory = new ExtractorMediaSource.Factory(dataSourceFactory)
                        .setExtractorsFactory(defaultExtractorsFactory);

                mediaSource = extractorFactory.createMediaSource(uri, mainHandler, null);
                break;

            default:
                throw new IllegalStateException("Unsupported type: " + type);
        }
        return mediaSource;
    }

    /**
     * Builds a factory whose user agent is based on the app name, with no bandwidth meter
     * attached. createMediaSource uses it for DASH and SS manifests. It needs an attached
     * activity.
     */
    private DataSource.Factory createDataSourceFactory(boolean offlineMode) {

        return new DefaultDataSourceFactory(getActivity(),
                Util.getUserAgent(getActivity().getBaseContext(), getString(R.string.app_name)));
    }


    /**
     * Returns a new DataSource factory.
     *
     * @param bandwidthMeter The bandwidth meter to register with the data sources.
     * @return A new DataSource factory.
     */
    public DataSource.Factory createDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // DefaultDataSourceFactory serves file, asset and content URIs itself and passes http and
        // https ones to the HTTP factory built below, with the meter registered on both.
        return new DefaultDataSourceFactory(getContext(), bandwidthMeter,
                createHttpDataSourceFactory(bandwidthMeter));
    }

    /**
     * Returns a new HttpDataSource factory.
     *
     * @param bandwidthMeter The bandwidth meter to register with the data sources.
     * @return A new HttpDataSource factory.
     */
    public HttpDataSource.Factory createHttpDataSourceFactory(
            DefaultBandwidthMeter bandwidthMeter) {
        // This user agent is based on the package name, unlike the factory for DASH and SS
        // manifests, which uses the app name.
        String userAgent = Util.getUserAgent(getContext(), getContext().getApplicationInfo().packageName);
        return new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter);
    }


    /**
     * Builds the dialog once per initViews. Its back handling has three cases, in this order of
     * precedence: a test fake close, closing overlays or the dialog while fullscreen, and
     * otherwise the default dismiss.
     */
    private void createDialog() {
        fullscreenDialog = new Dialog(getContext(), R.style.JDialogActivityTheme) {


            @Override
            public void onBackPressed() {


                Timber.d("back press caught by dialog");
                if (testLevel > 0 && !isFullscreen) {// call our fake dismiss dialog
                    Timber.d("testing fake dialog close");

                    closeFullscreenDialogFake();
                } else if (isFullscreen) {
                    Timber.d("back press should close the dialog.");
                    PlaybackControlView pcv = playerView.findViewById(R.id.exo_controller);
                    if ((infoBar != null && infoBar.getVisibility() == View.VISIBLE) || (pcv != null && pcv.getVisibility() == View.VISIBLE)) {
                        Timber.d("the infobar was showing so I closed it on back press.");
                        infoBar.setVisibility(View.GONE);
                        pcv.hide();
                    } else {
                        if (infoBar != null && pcv != null) {
                            infoBar.setVisibility(View.GONE);
                            pcv.hide();
                        }
                        closeFullScreenDialog();
                    }

                } else {
                    super.onBackPressed();
                }
            }

        };

        if (deviceInfo.isTv()) {
            fullscreenDialog.setContentView(R.layout.layout_dialog);
        } else {
            fullscreenDialog.setContentView(R.layout.layout_dialog);
        }
    }

    // This is where the real close happens
    private void closeFullScreenDialog() {
        // Moves playerView out of the dialog and into the parent of the empty_bar view, dismisses
        // the dialog and clears the keep-screen-on flag that openFullScreenDialog set. On TV it
        // also restores the framed look and disables the controller. Phones and tablets hide the
        // info bar and seek bar. For .ts URLs the controller stays up on touch. TV ends by handing
        // focus back to the channel list or player.
        Timber.d("closeFullScreenDialog Called");

        playerView.hideController();
        isFullscreen = false;
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        if (this.deviceInfo.isTv()) {
            playerView.setPadding(2, 2, 2, 2);
            playerView.setUseController(false);
            playerView.setBackground(getResources().getDrawable(R.drawable.transparent_full_button_bg));
        }
        boolean didDummyWorkaround = false;
        TextureView vSurf = null;

        try {
            // The casts stay inside the try, so a ClassCastException here or from the TextureView
            // cast below becomes a toast instead of a crash.
            ViewGroup vg = (ViewGroup) playerView.getParent();
            if (vg != null) {
                try {
                    vg.removeView(playerView);

                    fullscreenDialog.dismiss();

                    // The player is re-added as a sibling of the empty bar, in the same parent
                    // that openFullScreenDialog took it from.
                    View emptyPlayerFrame = getActivity().findViewById(R.id.empty_bar);

                    FrameLayout parent = (FrameLayout) emptyPlayerFrame.getParent();

                    parent.addView(playerView);

                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
                    boolean textureFix = sharedPref.getBoolean("texturizeSurface", false);
                    if (textureFix) {
                        Timber.d("texturize: jcustom dummysurface workaround");
                        // With the "texturizeSurface" preference on, the video goes to a
                        // DummySurface and the first renderer is disabled while the view changes
                        // parent. The original TextureView is kept in vSurf so the end of this
                        // method can reattach it.
                        DummySurface dummySurface = DummySurface.newInstanceV17(null, false);
                        vSurf = (TextureView) playerView.getVideoSurfaceView();
                        playerView.getPlayer().setVideoSurface(dummySurface);
                        didDummyWorkaround = true;
                        trackSelector.setRendererDisabled(0, true);
                        didDummyWorkaround = true;

                    }
                } catch (IllegalStateException ex) {
                    showToast("ERROR_LVL_Rc: Illegal State", Toast.LENGTH_LONG);
                    Timber.d("ERROR_LVL_0c: Illegal State: " + ex.getLocalizedMessage());
                }

            } else {
                showToast("RealLevel R: view not found", Toast.LENGTH_LONG);
            }
        } catch (ClassCastException ex) {
            showToast("ERROR_LVLR: ClassCastException" + ex.getLocalizedMessage(), Toast.LENGTH_LONG);
            Timber.e("ERROR_LVL_R: ClassCastException: " + ex.getLocalizedMessage());
        }

        if (deviceInfo != null && !deviceInfo.isTv() && infoBarLayout != null && playerView != null) {
            infoBarLayout.setVisibility(View.GONE);
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

            LinearLayout sLayout = playerView.findViewById(R.id.exo_mainseekbar);
            if (sLayout != null) {
                sLayout.setVisibility(View.INVISIBLE);
            }

            infoBarShowing = false;
        }

        if (useFallbackDialog) {

            // All of these views must exist, because the branch re-parents the info bar next to
            // the empty bar and restarts the current channel from its URL.
            if (infoBarLayout != null
                    && fullscreenDialog != null && infoBar != null && infoBar.getParent() != null && getActivity() != null && getActivity().findViewById(R.id.empty_bar) != null && getActivity().findViewById(R.id.empty_bar).getParent() != null) {
                Timber.e("FS work around activated ");
                useFallbackDialog = false;
                pausePlayer(true);
                infoBarLayout.setVisibility(View.GONE);
                ((ViewGroup) infoBar.getParent()).removeView(infoBar);

                fullscreenDialog.dismiss();

                View emptyPlayerFrame = getActivity().findViewById(R.id.empty_bar);
                FrameLayout parent = (FrameLayout) emptyPlayerFrame.getParent();
                parent.addView(infoBar);

                infoBarLayout.setVisibility(View.GONE);

                if (currentChannel != null && currentChannel.isValid()) {
                    playUrl(currentChannel.getCountry());
                }
            }

        }

        if (currentChannel != null && currentChannel.isValid()) {
            String url = currentChannel.getCountry();

            String urlExtension = url.substring(url.lastIndexOf(".") + 1, url.length()).toLowerCase();
            if (urlExtension.equals("ts")) {
                playerView.hideControllerOnTouch(false);
            }
        }

        if (deviceInfo.isTv()) {
            regainFocus();
        }

        // Undoes the surface workaround once the view sits in its new parent: the renderer is
        // enabled again and the saved TextureView is attached.
        if (didDummyWorkaround) {
            trackSelector.setRendererDisabled(0, false);
            playerView.getPlayer().setVideoTextureView(vSurf);

        }

    }

    /**
     * Opens the separate fullscreen player activity for channelId and plays a slide transition.
     */
    private void openLegacyPlayer() {
        PlayerFullscreenActivity_.builder(getActivity()).setChannelId(channelId).start();
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * testLevel values 1 to 4 all move playerView back beside the empty bar and differ only in
     * their toast text; level 4 also resets testLevel to 0. Every level ends by dismissing the
     * dialog. Unlike closeFullScreenDialog, this leaves isFullscreen, the window flags and the
     * surface workaround untouched.
     */
    private void closeFullscreenDialogFake() {

        Timber.d("closeFullscreenDialogFake Called, testLevel: " + testLevel);

        switch (testLevel) {
            case 0:
                break;
            case 1:
                showToast("TestLevel 0c: empty anchor exo VG", Toast.LENGTH_LONG);
                try {
                    ViewGroup vg = (ViewGroup) playerView.getParent();
                    if (vg != null) {
                        try {
                            vg.removeView(playerView);

                            View emptyPlayerFrame = getActivity().findViewById(R.id.empty_bar);

                            FrameLayout parent = (FrameLayout) emptyPlayerFrame.getParent();

                            parent.addView(playerView);

                        } catch (IllegalStateException ex) {
                            showToast("ERROR_LVL_0c: Illegal State", Toast.LENGTH_LONG);
                            Timber.d("ERROR_LVL_0c: Illegal State: " + ex.getLocalizedMessage());
                        }
                    } else {
                        showToast("TestLevel 0: view not found", Toast.LENGTH_LONG);
                    }
                } catch (ClassCastException ex) {
                    showToast("ERROR_LVL0: ClassCastException" + ex.getLocalizedMessage(), Toast.LENGTH_LONG);
                    Timber.e("ERROR_LVL_0: ClassCastException: " + ex.getLocalizedMessage());
                }
                break;


            case 2:
                showToast("TestLevel 1c: empty anchor exo VG", Toast.LENGTH_LONG);
                try {
                    ViewGroup vg = (ViewGroup) playerView.getParent();
                    if (vg != null) {
                        try {
                            vg.removeView(playerView);

                            View emptyPlayerFrame = getActivity().findViewById(R.id.empty_bar);

                            FrameLayout parent = (FrameLayout) emptyPlayerFrame.getParent();

                            parent.addView(playerView);


                        } catch (IllegalStateException ex) {
                            showToast("ERROR_LVL_0c: Illegal State", Toast.LENGTH_LONG);
                            Timber.d("ERROR_LVL_0c: Illegal State: " + ex.getLocalizedMessage());
                        }
                    } else {
                        showToast("TestLevel 0: view not found", Toast.LENGTH_LONG);
                    }
                } catch (ClassCastException ex) {
                    showToast("ERROR_LVL0: ClassCastException" + ex.getLocalizedMessage(), Toast.LENGTH_LONG);
                    Timber.e("ERROR_LVL_0: ClassCastException: " + ex.getLocalizedMessage());
                }
                break;
            case 3:
                showToast("TestLevel 1c: empty anchor exo VG", Toast.LENGTH_LONG);
                try {
                    ViewGroup vg = (ViewGroup) playerView.getParent();
                    if (vg != null) {
                        try {
                            vg.removeView(playerView);

                            View emptyPlayerFrame = getActivity().findViewById(R.id.empty_bar);
                            FrameLayout parent = (FrameLayout) emptyPlayerFrame.getParent();

                            parent.addView(playerView);
                        } catch (IllegalStateException ex) {
                            showToast("ERROR_LVL_0c: Illegal State", Toast.LENGTH_LONG);
                            Timber.d("ERROR_LVL_0c: Illegal State: " + ex.getLocalizedMessage());
                        }
                    } else {
                        showToast("TestLevel 0: view not found", Toast.LENGTH_LONG);
                    }
                } catch (ClassCastException ex) {
                    showToast("ERROR_LVL0: ClassCastException" + ex.getLocalizedMessage(), Toast.LENGTH_LONG);
                    Timber.e("ERROR_LVL_0: ClassCastException: " + ex.getLocalizedMessage());
                }
                break;
            case 4:
                showToast("TestLevel 1c: empty anchor exo VG", Toast.LENGTH_LONG);
                try {
                    ViewGroup vg = (ViewGroup) playerView.getParent();
                    if (vg != null) {
                        try {
                            vg.removeView(playerView);

                            View emptyPlayerFrame = getActivity().findViewById(R.id.empty_bar);

                            FrameLayout parent = (FrameLayout) emptyPlayerFrame.getParent();
                            parent.addView(playerView);
                        } catch (IllegalStateException ex) {
                            showToast("ERROR_LVL_0c: Illegal State", Toast.LENGTH_LONG);
                            Timber.d("ERROR_LVL_0c: Illegal State: " + ex.getLocalizedMessage());
                        }
                    } else {
                        showToast("TestLevel 0: view not found", Toast.LENGTH_LONG);
                    }
                } catch (ClassCastException ex) {
                    showToast("ERROR_LVL0: ClassCastException", Toast.LENGTH_LONG);
                    Timber.e("ERROR_LVL_0: ClassCastException: " + ex.getLocalizedMessage());
                }
                testLevel = 0;
                break;


        }

        fullscreenDialog.dismiss();
    }

    /**
     * Opens a dialog display that holds a window rect within a black screen.
     * This is the fullscreen mode
     * The Surface view must be removed and renamed before reinclusion, due to limatations in the
     * subsystem that holds the image buffer.
     */
    public void openFullScreenDialog() {
        Timber.d("openFullScreenDialog Called.");

        // Hides the status bar and, with immersive sticky, the navigation bar, so the dialog
        // covers the whole screen. The player is taken out of playLayout and out of the empty
        // bar's parent, the dialog is shown, and the player is added to it filling the window. Its
        // elevation starts at -1 and is raised to 5 later, either after a delayed start or at once
        // when not loading. The surface workaround, when enabled on TV, wraps the re-parenting.
        fullscreenDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //remove the bar and such, we want a true fullscreen with no android native decorating.
        View decorView = fullscreenDialog.getWindow().getDecorView();
        int newUiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(newUiOptions);

        playerView.setBackground(null);
        playerView.setKeepScreenOn(true);
        playerView.setBottom(0);
        TextureView vSurf = null;
        boolean didDummyWorkaround = false;

        try {
            if (playLayout == null) {
                showToast("TestLevel 0: view not found", Toast.LENGTH_LONG);
            } else {
                try {
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
                    boolean textureFix = sharedPref.getBoolean("texturizeSurface", false);
                    if (textureFix && this.deviceInfo.isTv()) {
                        DummySurface dummySurface = DummySurface.newInstanceV17(null, false);

                        vSurf = (TextureView) playerView.getVideoSurfaceView();
                        playerView.getPlayer().setVideoSurface(dummySurface);
                        didDummyWorkaround = true;

                        trackSelector.setRendererDisabled(0, true);
                        didDummyWorkaround = true;
                    }

                    //our layout that is the canvas to paint over
                    playLayout.removeView(playerView);

                    View emptyPlayerFrame = getActivity().findViewById(R.id.empty_bar);
                    FrameLayout parent = (FrameLayout) emptyPlayerFrame.getParent();
                    if (parent != null) {
                        parent.removeView(playerView);
                        Timber.d("jjj did f1 " + playerView.isShown());
                    }

                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);


                    if (this.deviceInfo.isTv()) {
                        regainFocus();
                    }
                    fullscreenDialog.show();

                    fullscreenDialog.addContentView(playerView, layoutParams);

                    ViewCompat.setElevation(playerView, -1.0f);

                    if (this.renderersFactory != null && this.renderersFactory.isDelayedStart() && !this.renderersFactory.hasStarted()) {

                        // The renderers factory's remaining start time is divided by 1000 before
                        // being used as a postDelayed delay in milliseconds; for example 350000
                        // becomes 350 ms.
                        final long firstManualDelay = this.renderersFactory.getTimeUntilStartUs() / 1000;
                        Timber.d("jjj firstManualDelay: " + firstManualDelay);

                        // The polling loop and its sleeps run on mainHandler's thread, the main
                        // thread where the handler was created. Once the remaining time is at
                        // least 150 ms, or after 20 tries, the player's elevation is raised after
                        // that remaining number of milliseconds.
                        mainHandler.postDelayed(() -> {
                            long msToStart;
                            int attempts = 0;
                            // poll up to 20 times while the start delay stays below 150 ms
                            while (true) {
                                msToStart = this.renderersFactory.getTimeUntilStartUs() / 1000;
                                Timber.d("jjj ms until start showing: " + msToStart);
                                if (msToStart >= 150 || attempts >= 20) {
                                    break;
                                }
                                attempts++;
                                try {
                                    Thread.currentThread().sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }

                            final long futureDelay = msToStart;

                            mainHandler.postDelayed(() -> {
                                ViewCompat.setElevation(playerView, 5.0f);
                            }, futureDelay);

                        }, firstManualDelay);


                    } else {
                        // Without a delayed start, the player is lifted at once unless the state
                        // is loading. In that case it stays at -1 until showPlayState raises it
                        // when playback begins.
                        if (getPlayState() != 2) {
                            ViewCompat.setElevation(playerView, 5.0f);
                        }
                    }

                    playerView.controller.hide();

                    playerView.setPadding(0, 0, 0, 0);
                } catch (IllegalStateException ex) {
                    showToast("ERROR_LVL0: Illegal State" + ex.getLocalizedMessage(), Toast.LENGTH_LONG);
                    Timber.e("ERROR_LVL_0: Illegal State: " + ex.getLocalizedMessage());
                }
            }
        } catch (ClassCastException ex) {
            showToast("ERROR_LVL0: ClassCastException" + ex.getLocalizedMessage(), Toast.LENGTH_LONG);
            Timber.e("ERROR_LVL_0: ClassCastException: " + ex.getLocalizedMessage());
        }

        // On the TV path the extension decides the controls: a non-.ts stream that is set to play
        // gets the main buttons, and the seek bar only when the library infers TYPE_OTHER.
        // Otherwise the controls are hidden and the player takes focus. Phones and tablets fill
        // the screen in landscape and fit it otherwise, and show the seek bar for any non-.ts URL.
        PlaybackControlView pcs = playerView.findViewById(R.id.exo_controller);
        String cur = "";
        String urlExtension = "";
        if (currentChannel != null && currentChannel.isValid()) {
            cur = currentChannel.getCountry();
            urlExtension = cur.substring(cur.lastIndexOf(".") + 1, cur.length()).toLowerCase();
        }


        if (!deviceInfo.isPhone() && !deviceInfo.isTablet()) {
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);

            LinearLayout mainControls = playerView.findViewById(R.id.exo_mainbuttons);
            LinearLayout sLayout = playerView.findViewById(R.id.exo_mainseekbar);
            if (pcs != null) {
                // On this path the controller stays up for 8.2 seconds after its last interaction.
                playerView.setControllerShowTimeoutMs(8200);

            }

            if (playerView != null && playerView.findViewById(R.id.realButtonOpenWith) != null) {
                playerView.findViewById(R.id.realButtonOpenWith).setFocusable(false);
            }

            if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getPlayWhenReady() && cur != null && urlExtension != null && !urlExtension.equals("ts") && mainControls != null) {
                int type = Util.inferContentType(Uri.parse(cur));
                Timber.d("show real controls, source type: " + type);
                pcs.hide();
                playerView.hideControllerOnTouch(false);
                controllerFocusView.requestFocus();

                mainControls.setVisibility(View.VISIBLE);

                if (type == C.TYPE_OTHER) {
                    sLayout.setVisibility(View.VISIBLE);
                }
                seekEnabled = false;
            } else {
                Timber.d("only seek when VOD");

                seekEnabled = true;
                mainControls.setVisibility(View.GONE);
                sLayout.setVisibility(View.GONE);
                if (playerView != null)
                    playerView.requestFocus();
                playerView.hideControllerOnTouch(true);
            }

            if (playerView != null && infoBarLayout != null) {
                playerView.setUseController(true);
                infoBarLayout.setVisibility(View.VISIBLE);
            }
        } else {

            if (playerView != null && infoBarLayout != null) {
                if (getActivity() != null && getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                } else {
                    playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                }

                infoBarLayout.setVisibility(View.VISIBLE);
                LinearLayout sLayout = playerView.findViewById(R.id.exo_mainseekbar);
                if (sLayout != null && !urlExtension.equals("ts")) {
                    sLayout.setVisibility(View.VISIBLE);
                }

                if (playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() == Player.STATE_IDLE) {
                    long seekToPos = playerView.getPlayer().getCurrentPosition();
                    playerView.getPlayer().seekTo(seekToPos);
                }

            }


        }

        // Fullscreen is set only after the view is in the dialog, and keep-screen-on is placed on
        // the dialog's window, which closeFullScreenDialog clears from the activity window.
        isFullscreen = true;
        if (fullscreenDialog != null && fullscreenDialog.getWindow() != null) {
            fullscreenDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        }

        // Reattaches the saved TextureView and re-enables the renderer only when the workaround
        // actually ran and the player still exists.
        if (trackSelector != null && playerView != null && playerView.getPlayer() != null && didDummyWorkaround) {
            Timber.d("didDummyWorkaround " + didDummyWorkaround);

            trackSelector.setRendererDisabled(0, false);
            playerView.getPlayer().setVideoTextureView(vSurf);

        }

    }

    /**
     * Ignored until views are initialized, so a channel that arrives earlier is dropped. A null
     * channel shows the no-data state. A valid channel equal to the one playing opens fullscreen:
     * directly on TV, and elsewhere through onFullscreenClick, which closes fullscreen when it is
     * already open. Any other channel replaces currentChannel and starts through playChannel.
     */
    @Override
    public void onChannelSelected(PlaylistSource channel) {
        Timber.e("set stream channel called");
        if (viewsInitialized) {
            if (channel == null) {
                setPlayState(3); // no data
            } else if (playerView != null && currentChannel != null && channel.isValid() && currentChannel.isValid() && currentChannel.equals(channel)) {
                Timber.e("same channel set - opening fs programmatically");
                if (playerView != null) {
                    if (deviceInfo.isTv()) {
                        openFullScreenDialog();
                    } else {
                        onFullscreenClick();
                    }
                }
            } else {
                Timber.d("setStreamChannel believes the channel changed, old:" + currentChannel + ", new: " + channel);
                currentChannel = channel;
                playChannel();
            }
        }
    }

    /**
     * Marks the player as unprepared and shows the loading state; the id argument is not read.
     */
    private void onChannelSet(String channelId) {
        playerPrepared = false;
        setPlayState(2); // loading
    }

    /**
     * Enters the playing state and sets isPlaying. Outside fullscreen the controller is hidden and
     * disabled, so touches on the small view do not bring it up. In fullscreen the info bar is
     * shown. On non-TV devices the button shows the stop icon.
     */
    public void playPlayer() {
        Timber.d("inside playPlayer");

        if (playerView != null) {
            setPlayState(1); // playing


            isPlaying = true;
            if (!isFullscreen) {
                PlaybackControlView pcs = playerView.findViewById(R.id.exo_controller);
                pcs.hide();
                playerView.hideController();
                playerView.setUseController(false);

            } else {
                Timber.d("showing infobar because fullscreen");
                showInfoBar();
            }
            if (!this.deviceInfo.isTv()) {
                if (playPauseButton != null) {
                    playPauseButton.setImageResource(R.drawable.ic_stop);
                }
            }

        } else {
            Timber.d("no exoplayer view");
        }
    }

    /**
     * Stops the player, and only when it is READY; stop drops the loaded media, so resuming needs
     * a new prepare, which onPlayButtonClicked does from IDLE. The flag decides whether isPlaying
     * is cleared: onStop and the open-with handler pass false so that onResume still sees that
     * playback was running.
     */
    public void pausePlayer(boolean shouldSetPlaying) {


        Timber.d("inside pausePlayer wanting: " + shouldSetPlaying);

        try {
            if (shouldSetPlaying) {
                isPlaying = false;
            }

            if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() == Player.STATE_READY) {
                playerView.getPlayer().stop();
                Timber.d("always stop the player when pausePlayer happens");
            }


            if (playPauseButton != null) {
                playPauseButton.setImageResource(R.drawable.ic_play_arrow);
            }
        } catch (IllegalStateException e) {
            // Just in case
        }

    }

    /**
     * Does nothing until initPlayer has finished. A playing stream is stopped. An IDLE player is
     * prepared again with the kept mediaSource, sought back to its last position and set to play.
     * Any other state rebuilds the whole player through initPlayer, and both resume paths end in
     * playPlayer.
     */
    protected void onPlayButtonClicked() {

        if (playerPrepared) {
            if (isPlaying) {
                Timber.e("play btn clicked and was playing - we pause player ");
                pausePlayer(true);

            } else {
                Timber.d("when playbutton clicked: state was: " + playerView.getPlayer().getPlaybackState() + ", pos was:" + playerView.getPlayer().getCurrentPosition());
                if (playerView.getPlayer().getPlaybackState() == Player.STATE_IDLE) {
                    Timber.d("reprepared source");
                    long seekToPos = playerView.getPlayer().getCurrentPosition();
                    playerView.getPlayer().prepare(mediaSource);
                    playerView.getPlayer().seekTo(seekToPos);
                    playerView.getPlayer().setPlayWhenReady(true);
                } else {
                    Timber.d("reinited player");
                    initPlayer();
                }
                playPlayer();
            }
        }
    }

    /**
     * The share text includes the channel description; nothing is sent without a valid channel.
     */
    protected void onShareClicked() {

        if (currentChannel != null && currentChannel.isValid()) {
            startActivity(IntentFactory.createShareChooser(getString(R.string.ShareThough),
                    getString(R.string.ShareText, currentChannel.getDescription())));
        }
    }

    /**
     * Leaves fullscreen and stops internal playback before handing the stream URL to an external
     * video intent. The channel is then cleared so the same selection plays internally again, and
     * MyService is scheduled.
     */
    protected void onChannelOpenRequested() {

        if (isFullscreen) {
            closeFullScreenDialog();
        }
        if (isPlaying) {
            Timber.e("stopping player, we need to open it elsewhere.");
            pausePlayer(true);
            showSelectState();

        }
        if (currentChannel != null && currentChannel.isValid()) {
            startActivity(IntentFactory.createVideoIntent(currentChannel.getCountry()));
            scheduleService();
            currentChannel = null;
        } else {
            Timber.e("channel was null");
        }
    }

    protected void onFullscreenClick() {
        Timber.d("onFullscreenClick");

        if (isFullscreen) {
            closeFullScreenDialog();
        } else if (!isPlaying && (playerView == null || !playerView.getPlayer().isLoading())) {
            openFullScreenDialog();
        } else {
            openFullScreenDialog();
        }
    }

    /**
     * Acts only while playing on TV. It stops the player without clearing isPlaying and builds one
     * view intent per app that can play the URL. The first loop skips packages containing one name
     * fragment; the second adds back packages containing a longer one, with a different extra, and
     * remembers the last such index. After launching the chooser, onPlayerBack stops and releases
     * playback and returns to the select state. Any exception shows a toast, and on TV also runs
     * the long-click handling.
     */
    protected void onOpenWithButtonTvClicked() {
        Timber.d("onOpenWithButtonTvClicked, is TV? " + this.deviceInfo.isTv());

        if (isPlaying && this.deviceInfo.isTv()) {
            if (isFullscreen) {
                closeFullScreenDialog();
            }
            Timber.e("stopping player, we need to open it elsewhere.");
            pausePlayer(false);


            if (currentChannel != null && currentChannel.isValid() && getActivity() != null) {

                try {
                    PackageManager pm = getActivity().getPackageManager();
                    Intent intent = new Intent()
                            .setAction(Intent.ACTION_VIEW)
                            .setDataAndType(Uri.parse(currentChannel.getCountry()), "video/*");
                    List<Intent> targets = new ArrayList<Intent>();

                    List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
                    Collections.sort(infos, new ResolveInfo.DisplayNameComparator(pm));

                    for (ResolveInfo info : infos) {
                        String packageName = info.activityInfo.packageName;
                        Timber.d("packageName: " + packageName.toString());

                        Intent target = new Intent()
                                .setAction(Intent.ACTION_VIEW)
                                .setDataAndType(Uri.parse(currentChannel.getCountry()), "video/*")
                                .putExtra("title", "The Title")
                                .setPackage(packageName);

                        if (!packageName.contains("niklabs")) {
                            targets.add(target);
                        }


                    }

                    int removeableIndex = 0;
                    for (ResolveInfo info : infos) {
                        String packageName = info.activityInfo.packageName;
                        Timber.d("packageName2: " + packageName.toString());

                        Intent target = new Intent()
                                .setAction(Intent.ACTION_VIEW)
                                .setDataAndType(Uri.parse(currentChannel.getCountry()), "video/*")
                                .putExtra("filename", "The Title")
                                .setPackage(packageName);

                        if (packageName.contains("com.niklabs.pp")) {
                            targets.add(target);
                            removeableIndex = targets.size() - 1;

                        }


                    }

                    Timber.d("removeable item in list: " + removeableIndex);

                    for (Intent target : targets) {
                        Timber.d("packageName3: " + target.getPackage());
                    }

                    // The intent removed at removeableIndex becomes the chooser's main target, and
                    // the rest are shown as extra initial choices. That index stays 0 unless the
                    // package matched in the second loop was found. An empty target list makes
                    // remove throw, and the catch below turns that into a toast, so the chooser
                    // opens whenever there is a target.
                    Intent chooser = Intent.createChooser(targets.remove(removeableIndex), "Open Video With");
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targets.toArray(new Parcelable[]{}));

                    // The result of this chooser returns to this fragment under request code 100.
                    startActivityForResult(chooser, 100);


                    scheduleService();
                    onPlayerBack();

                    ChannelsListFragment channelsList = getChannelsListFragment();
                    if (channelsList != null) {
                        channelsList.restoreFocus();
                    }

                    if (playerView != null) {
                        playerView.requestFocus();
                    }

                    currentChannel = null;
                } catch (Exception e) {
                    Timber.e("err: " + e.getMessage());
                    if (this.deviceInfo.isTv()) {
                        onPlayerLongClick();
                    }
                    showToast("Trouble getting external player(s)", Toast.LENGTH_LONG);
                }
            }
        }
    }

    /**
     * On TV while playing in the small view, a positive "legacyPlayer" preference opens the
     * separate fullscreen activity and anything else opens the dialog. Phones and tablets show the
     * info bar instead.
     */
    protected void onPlayerClicked() {
        Timber.d("player clicked, is TV? " + this.deviceInfo.isTv());

        if (isPlaying && playerView != null && this.deviceInfo.isTv() && !isFullscreen) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
            int isLegacy = sharedPref.getInt("legacyPlayer", 0);
            if (isLegacy > 0) {
                openLegacyPlayer();
            } else {
                openFullScreenDialog();

                if (playerView != null) {
                    playerView.requestFocus();
                }
            }
        } else if (!this.deviceInfo.isTv()) {
            showInfoBar();
        }
    }


    // long click
    @Override
    public void onPlayerLongClick() {
        // Only acts while playing. Selecting null puts the view in the no-data state. onPlayerBack
        // then stops and releases playback, the list gets its focus back, and the player view
        // takes focus with its controller disabled.
        Timber.d("onPlayerLongClick, is TV? " + this.deviceInfo.isTv());

        if (isPlaying) {
            if (currentChannel != null) {
                onChannelSelected(null);
            }
            onPlayerBack();

            ChannelsListFragment channelsList = getChannelsListFragment();
            if (channelsList != null) {
                channelsList.restoreFocus();
            }

            if (playerView != null) {
                playerView.requestFocus();


                playerView.setUseController(false);

                Timber.d("longclick sent focus to videoView | mExoPlayerView");
            }
        }
    }

    /**
     * Only on TV while nothing plays: the first selection turns the TV icon red, shows the choose
     * prompt and clears the title. The next one restores the plain icon but leaves the prompt
     * text.
     */
    protected void onPlayerSelected() {
        Timber.d("player selected, is TV? " + this.deviceInfo.isTv() + ", player_group_Layout: " + playerGroupLayout + ", findFocus: " + getView().findFocus());

        if (playerGroupLayout != null) {
            Timber.d("isPlaying " + isPlaying);
            ImageView btnTvImage = playerGroupLayout.findViewById(R.id.play_imageView);

            ChannelsFragment container = getContainerFragment();
            TextView descriptTxt = container != null ? container.descriptionView : null;
            TextView titleTxt = container != null ? container.titleView : null;


            if (!isPlaying && this.deviceInfo.isTv() && btnTvImage != null) {
                if (!focusToggle) {
                    focusToggle = true;
                    btnTvImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_tv_red));

                    if (descriptTxt != null) {
                        descriptTxt.setText(R.string.Choose_something_to_play);
                    }

                    if (titleTxt != null) {
                        titleTxt.setText("");
                    }


                } else {
                    focusToggle = false;
                    btnTvImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_tv));
                }

            }
        }
        Timber.d("player selected over, findFocus: " + getView().findFocus());
    }

    /**
     * Stops and releases playback. On TV in fullscreen the activity is finished and started again
     * from its own intent with no animations, rebuilding the whole screen. On TV outside
     * fullscreen the select state returns, the icon and description colour are reset and focus
     * goes back through regainFocus.
     */
    public void onPlayerBack() {
        pausePlayer(true);
        releasePlayer();
        if (this.deviceInfo.isTv() && isFullscreen) {
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
            startActivity(getActivity().getIntent());
            getActivity().overridePendingTransition(0, 0);

        } else if (this.deviceInfo.isTv() && !isFullscreen) {
            showSelectState();
            setPlayState(0);

            if (playerGroupLayout != null) {
                ImageView btnTvImage = playerGroupLayout.findViewById(R.id.play_imageView);
                TextView descriptTxt = getContainerFragment() != null ? getContainerFragment().descriptionView : null;

                if (btnTvImage != null && descriptTxt != null) {
                    focusToggle = false;
                    btnTvImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_tv));
                    descriptTxt.setTextColor(getResources().getColor(R.color.white_FFFFFF));
                }

                regainFocus();
            }
        }
    }


    protected void onPlayerTouched() {
        Timber.d("player touched, is TV? " + this.deviceInfo.isTv());

        if (!this.deviceInfo.isTv()) {
            showInfoBar();
        }
    }

    /**
     * Forwards the first touch to the container, then ignores further touches for 1000 ms until
     * the posted reset clears the flag.
     */
    protected void onPlayerGroupTouched() {
        Timber.d("player group touched, is non-TV? " + !this.deviceInfo.isTv());


        if (touchDebounce == false) {
            touchDebounce = true;
            ChannelsFragment cfrag = getContainerFragment();
            if (cfrag != null) {
                cfrag.handlePlayerGroupTouch();
            }

            new Handler().postDelayed(() -> {
                touchDebounce = false;
            }, 1000);
        }

    }

    /**
     * Runs when the bar is not already showing. On TV it also runs while the bar is up, provided
     * the info bar, player view, controller and container all exist, so the data and labels are
     * refreshed. Phones and tablets instead show the controller for six seconds. Every call starts
     * its own six-second timer that hides the bar on the main thread.
     */
    private void showInfoBar() {
        if (!infoBarShowing || (this.deviceInfo.isTv() && infoBar != null && playerView != null && playerView.controller != null && getContainerFragment() != null)) {

            Timber.d("shwoing info_bar: " + infoBar.isEnabled());
            Timber.d("shwoing info_bar: " + playerView.controller.isShown());
            Timber.d("shwoing info_bar: " + playerView.controller.isVisible());

            if (getContainerFragment() != null) {
                getContainerFragment().onInfoBarShown();
            }

            updateInfobarData();

            if (this.deviceInfo.isTv()) {
                videoQualityView.setText(videoQuality);
                audioCodecView.setText(audioCodec);
                videoDecoderView.setText(videoDecoder);
                playerView.setUseController(true);
            } else {
                playerView.setUseController(true);
                playerView.setControllerShowTimeoutMs(6000);
                playerView.controller.show();
            }

            infoBarShowing = true;

            infoBar.setVisibility(View.VISIBLE);

            // hide the info bar again after six seconds
            Observable
                    .timer(6, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(l -> {
                        if (infoBar != null) {
                            infoBar.setVisibility(View.GONE);
                        }
                        infoBarShowing = false;
                    });
        }
    }

    /**
     * Called from clockView; nothing is written until timeView is bound.
     */
    public void setTime(CharSequence time) {
        if (timeView != null) {
            timeView.setText(time);
        }
    }

    /**
     * An embedded, non-fullscreen player registers itself with the container as its player
     * controls. A fullscreen or activity-hosted player that is playing forces landscape
     * orientation on its activity.
     */
    @Override
    public void onAttach(Context context) {
        Timber.d("onAttach called");
        super.onAttach(context);
        if (!isFullscreen && !isActivityPlayer()) {
            ChannelListHost cfrag = getContainerFragment();
            if (cfrag != null) {
                cfrag.addPlayerControls(this);
            }
        }

        if (isFullscreen || isActivityPlayer()) {
            if (isPlaying) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * Unregisters from the container unless fullscreen, the same condition onAttach uses, except
     * that onAttach also excludes the activity player.
     */
    @Override
    public void onDetach() {
        Timber.d("onDetach called");

        if (!isFullscreen) {
            ChannelListHost cfrag = getContainerFragment();

            if (cfrag != null) {
                cfrag.removePlayerControls(this);
            }
        }
        super.onDetach();

    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Stops the player without clearing isPlaying, so onResume can tell playback was running. TV
     * also leaves fullscreen and clears the channel, so the next selection replays it. An
     * IllegalStateException from these calls is swallowed before super.onStop runs.
     */
    @Override
    public void onStop() {
        Timber.d("onStop called");


        try {
            if (deviceInfo != null && this.deviceInfo.isTv()) {
                if (isFullscreen) {
                    closeFullScreenDialog();
                }
                Timber.d("this is a television not using our fullscreen activity");
                currentChannel = null;
                pausePlayer(false);

            } else {
                pausePlayer(false);
            }
        } catch (IllegalStateException e) {
            // Just in case
        }


        super.onStop();
    }

    /**
     * Stops MyService, which the external-player paths schedule. If playback was running, the TV
     * activity player reloads its channel and shows the playing state. A TV embedded player is
     * reset to select. Other devices reload the channel, reopen fullscreen if needed and restore
     * the stop icon once READY.
     */
    @Override
    public void onResume() {
        Timber.d("Stopping MyService");
        if (getActivity() != null) {
            getActivity().stopService(new Intent(getContext(), MyService.class));
        }

        if (isPlaying) {
            if (deviceInfo != null && this.deviceInfo.isTv()) {
                if (isActivityPlayer()) {
                    Timber.d("channelId: " + channelId);
                    this.loadChannel(channelId);
                    playPlayer();


                } else {
                    pausePlayer(true);
                    releasePlayer();
                    showSelectState();
                }

            } else {
                Timber.d("onResume calling for init data as it thinks it's still playing something" + channelId);
                loadChannel(channelId);

                if (!isFullscreen) {
                    openFullScreenDialog();
                }

                if (playPauseButton != null && playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getPlaybackState() == Player.STATE_READY) {
                    playPauseButton.setImageResource(R.drawable.ic_stop);
                }
            }
        }
        super.onResume();
    }

    /**
     * Stops and releases before super.onDestroy, so the player's resources are not kept past the
     * fragment.
     */
    @Override
    public void onDestroy() {
        Timber.d("onDestroy called");

        try {
            pausePlayer(true);
            releasePlayer();
        } catch (IllegalStateException e) {
            // Just in case
        }

        super.onDestroy();
    }

    private boolean isActivityPlayer() {
        return getActivity() instanceof PlayerActivity;
    }

    /**
     * Returns null whenever the parent is not a ChannelsFragment, for example in the standalone
     * player activity, and every caller checks for that.
     */
    private ChannelsFragment getContainerFragment() {
        android.support.v4.app.Fragment fragment = getParentFragment();
        return fragment instanceof ChannelsFragment ? (ChannelsFragment) fragment : null;
    }

    /**
     * Matches fragments by the simple class name "ChannelsListFragment_" and keeps the last match.
     * The instanceof check then confirms the type before casting. Returns null when there is no
     * fragment manager or no match.
     */
    public ChannelsListFragment getChannelsListFragment() {
        Timber.d("got channels list frag");
        ChannelsListFragment channelsListComponent = null;
        if (getFragmentManager() != null && getFragmentManager().getFragments() != null) {
            android.support.v4.app.Fragment curFrag = null;

            for (android.support.v4.app.Fragment frag : getFragmentManager().getFragments()) {
                if (frag.getClass().getSimpleName().equals("ChannelsListFragment_")) {
                    curFrag = frag;
                }
            }

            if (curFrag instanceof ChannelsListFragment) {
                channelsListComponent = (ChannelsListFragment) curFrag;
            }
        }
        return channelsListComponent;
    }

    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return false;
    }


    /**
     * Copied from the "softwareRender" preference. A value above 0 makes initPlayer build the
     * software player, and only a value of 0 lets READY label a non-software decoder as "HW".
     */
    int softwareRender;

    /**
     * Only onPlayerError and onPlayerStateChanged do work; the other callbacks are empty.
     */
    private class PlayerEventListener implements ExoPlayer.EventListener {

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {

        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

        }

        /**
         * Shows a toast matched to the error type, with centred text for source errors. Then, in
         * every case, it stops and releases playback, clears the channel, leaves fullscreen and
         * returns to the select state. Only an IllegalStateException while showing the message
         * also runs the TV long-click handling.
         */
        @SuppressLint("StringFormatInvalid")
        @Override
        public void onPlayerError(ExoPlaybackException error) {

            try {
                if (error != null && error.type == ExoPlaybackException.TYPE_SOURCE) {
                    if (error.getSourceException() != null) {
                        Timber.e("onPlayerError: " + error.getSourceException().getLocalizedMessage());
                        Toast toastError = Toast.makeText(getContext(), "Connection to source failed!\nCheck service provider status.", Toast.LENGTH_LONG);
                        // A toast may have no view, so the centring is skipped in that case and
                        // the toast is shown as built.
                        TextView v = toastError.getView() != null ? toastError.getView().findViewById(android.R.id.message) : null;
                        if (v != null)
                            v.setGravity(Gravity.CENTER);

                        toastError.show();
                    } else {
                        showToast("Unhandled Player Source Error", Toast.LENGTH_LONG);
                    }
                } else if (error != null && error.type == ExoPlaybackException.TYPE_RENDERER) {
                    Timber.e("Renderer Error ");
                    if (error.getRendererException() != null) {
                        Timber.e("onPlayerError: " + error.getRendererException().getLocalizedMessage());
                        showToast("Player Renderer Error: " + error.getRendererException().getMessage(), Toast.LENGTH_LONG);
                    } else {
                        showToast("Unhandled Player Renderer Error", Toast.LENGTH_LONG);
                    }
                } else if (error != null && error.type == ExoPlaybackException.TYPE_UNEXPECTED) {
                    if (error.getUnexpectedException() != null) {
                        Timber.e("onPlayerError: " + error.getUnexpectedException().getLocalizedMessage());
                        showToast("Player Unexpected Error: " + error.getUnexpectedException().getMessage(), Toast.LENGTH_LONG);
                    } else {
                        showToast("Unhandled Player Unexpected Error", Toast.LENGTH_LONG);
                    }
                }
            } catch (IllegalStateException ex) {
                if (getContext() != null) {
                    showToast("Something went wrong, try again.", Toast.LENGTH_LONG);
                }

                if (deviceInfo.isTv()) {
                    onPlayerLongClick();
                }
            } catch (Exception ex) {
                if (getContext() != null) {
                    showToast("Something went wrong, try again.", Toast.LENGTH_LONG);
                }
            }

            Timber.e("There was an error.");

            pausePlayer(true);
            releasePlayer();
            currentChannel = null;
            if (isFullscreen) {
                closeFullScreenDialog();
            }
            setPlayState(0);


        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest) {

        }

        @Override
        public void onSeekProcessed() {
        }

        /**
         * IDLE shows the select state only on TV when not playing. BUFFERING shows loading unless
         * fullscreen. READY fills the TV info labels when a video format is known and then always
         * calls playPlayer. ENDED stops playback, leaves fullscreen, shows a toast and goes back
         * through onPlayerBack.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            String stateString;
            switch (playbackState) {
                case ExoPlayer.STATE_IDLE:
                    stateString = "ExoPlayer.STATE_IDLE      -";

                    if (!isPlaying && deviceInfo.isTv()) {
                        Timber.d("changing display state to ask user to select ");
                        setPlayState(0);
                    }

                    break;
                case ExoPlayer.STATE_BUFFERING:
                    stateString = "ExoPlayer.STATE_BUFFERING -";
                    if (!isFullscreen) {
                        setPlayState(2);
                    }

                    break;
                case ExoPlayer.STATE_READY:
                    stateString = "ExoPlayer.STATE_READY     -";
                    Timber.d("inside ready state! fs? " + isFullscreen);

                    if (deviceInfo != null && deviceInfo.isTv() && playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getVideoFormat() != null) {
                        Timber.d("jnew:height " + playerView.getPlayer().getVideoFormat().height);
                        Timber.d("jnew:width " + playerView.getPlayer().getVideoFormat().width);

                        int height = playerView.getPlayer().getVideoFormat().height;
                        int width = playerView.getPlayer().getVideoFormat().width;

                        // Frames up to 1024x576 are first called "SD" and some sizes then get a
                        // precise label. For example 1024x576 ends as "576p", 1280x720 as "720p",
                        // 1920x1080 as "1080p" and 720x576 stays "SD". A size matching no rule,
                        // such as 1440x1080, keeps the label from the previous stream.
                        if (width <= 1024 && height <= 576) {
                            videoQuality = "SD";
                        }

                        if (width == 720 && height == 480) {
                            videoQuality = "480p";
                        } else if (width == 720 && height == 540) {
                            videoQuality = "540p";
                        } else if (width == 1024 && height == 576) {
                            videoQuality = "576p";
                        } else if (width >= 1280 && height <= 720) {
                            videoQuality = "720p";
                        } else if (width >= 1920 && height > 720) {
                            videoQuality = "1080p";
                        }


                        if (playerView != null && playerView.getPlayer() != null && playerView.getPlayer().getAudioFormat() != null && playerView.getPlayer().getAudioFormat().sampleMimeType != null) {
                            // Starts as the channel count, e.g. "2CH", and becomes "AAC" or "MP3"
                            // only when the audio decoder's name contains that text.
                            audioCodec = playerView.getPlayer().getAudioFormat().channelCount + "CH";


                            String codec = "";
                            try {
                                MediaCodecInfo info = CodecUtil.getDecoderInfo(getContext(), playerView.getPlayer().getAudioFormat().sampleMimeType, false);
                                if (info != null && info.name != null) {
                                    codec = info.name;
                                } else {
                                    codec = null;
                                }
                                Timber.d("jnew:audioCodec " + codec);
                            } catch (CodecUtil.DecoderException e) {
                                e.printStackTrace();
                            }


                            if (codec != null && codec.contains("aac")) {
                                audioCodec = "AAC";
                            } else if (codec != null && codec.contains("mp3")) {
                                audioCodec = "MP3";
                            }


                        }

                        // "HW*" stays when the decoder name is unknown. "SW" is chosen for names
                        // containing "google", the platform's software decoders. "HW" is chosen
                        // only if softwareRender is 0. A failed lookup leaves the name empty, so
                        // it counts as hardware.
                        videoDecoder = "HW*";

                        String codec = "";
                        try {
                            MediaCodecInfo info = CodecUtil.getDecoderInfo(getContext(), playerView.getPlayer().getVideoFormat().sampleMimeType, false);
                            if (info != null && info.name != null) {
                                codec = info.name;
                            } else {
                                codec = null;
                            }

                            Timber.d("jnew:videoCodec " + codec);
                        } catch (CodecUtil.DecoderException e) {
                            e.printStackTrace();
                        }

                        if (codec != null && codec.contains("google")) {
                            videoDecoder = "SW";
                        } else if (codec != null && !codec.contains("google") && softwareRender == 0) {
                            videoDecoder = "HW";
                        }


                        // In fullscreen the info bar shows the labels. In the small view they are
                        // written directly, focus goes back to the list when a different channel
                        // became ready, and the navigation scroll limits are changed;
                        // releasePlayer restores them. A software decoder is also flagged on the
                        // channel list.
                        if (isFullscreen) {
                            showInfoBar();
                        } else {
                            videoQualityView.setText(videoQuality);
                            audioCodecView.setText(audioCodec);
                            videoDecoderView.setText(videoDecoder);

                            Timber.e("The focus after setting infobuttons: " + getView().findFocus());
                            Timber.d("lastPlayedChan: " + lastPlayedChannelId + ", channelId: " + channelId);
                            if (lastPlayedChannelId != null && !lastPlayedChannelId.equals(channelId)) {
                                regainFocus();
                            }

                            if (getActivity() instanceof NavigationBaseActivity) {
                                NavigationBaseActivity act = (NavigationBaseActivity) getActivity();
                                act.tertiaryScrollLimit = 16;
                                act.primaryScrollLimit = 90;
                                act.secondaryScrollLimit = 60;
                            }

                            if (videoDecoder.equals("SW")) {
                                ChannelsListFragment channelsList = getChannelsListFragment();
                                if (channelsList != null) {
                                    channelsList.softwareDecoding = true;
                                }
                            }
                        }
                        lastPlayedChannelId = channelId;
                    }
                    playPlayer();

                    break;
                case ExoPlayer.STATE_ENDED:

                    Timber.e("END OF STREAM: STOP THE PLAYER, CLOSE FS, REFRESH STATE");
                    pausePlayer(true);
                    currentChannel = null;
                    if (isFullscreen) {
                        closeFullScreenDialog();
                    }
                    setPlayState(0);
                    stateString = "ExoPlayer.STATE_ENDED     -";

                    showToast("END OF STREAM", Toast.LENGTH_LONG);
                    onPlayerBack();


                    break;
                default:
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }
            Timber.d("changed state to " + stateString
                    + " playWhenReady: " + playWhenReady + ", isPlaying? " + isPlaying);

        }
    }

    /**
     * Only on TV, and only while the player view is not focused. When no view in the channel
     * recycler holds focus, the player takes focus and the list is asked to focus
     * lastChannelIndex.
     */
    public void regainFocus() {
        if (playerView != null) {
            Timber.d("doRegainFocus, is videoView in focus: " + playerView.isFocused());
        }
        ChannelsFragment fragment = getContainerFragment();
        View contentView = fragment != null ? fragment.getView() : null;

        if (this.deviceInfo.isTv()
                && ((playerView != null && !playerView.isFocused())
                || (playerView != null && !playerView.isFocused()))
        ) {
            if (contentView != null) {
                View channelView = contentView.findViewById(R.id.channelsContentView);
                View recyclerView = channelView.findViewById(R.id.recyclerView);
                if (recyclerView.findFocus() == null) {
                    if (playerView != null) {
                        // send focus to the player view
                        Timber.d("doing player refocal");
                        playerView.requestFocus();
                    } else if (playerView != null) {
                        playerView.requestFocus();
                    }

                    ChannelsListFragment channelsList = getChannelsListFragment();
                    if (channelsList != null) {
                        channelsList.focusChannel(lastChannelIndex);
                    }
                }
            }

        }

    }

    /**
     * Shows nothing when detached, because there is no context, or when the message is empty.
     */
    private void showToast(String message, int length) {
        if (getContext() != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), message, length).show();
        }
    }
}
