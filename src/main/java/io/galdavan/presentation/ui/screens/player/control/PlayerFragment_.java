/*
 * Extends PlayerFragment to bind its view fields, listeners, arguments and saved state. onCreate
 * registers the fragment with its own notifier, then reads the channelId argument and any saved
 * state before the parent's onCreate runs. onCreateView uses the parent's view or inflates
 * fragment_player. onViewCreated then fires onViewChanged, which looks up every view field,
 * attaches the click, touch and focus handlers, and calls initViews. onDestroyView drops all view
 * references, and Builder creates instances that carry a channelId argument.
 */
package io.galdavan.presentation.ui.screens.player.control;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import io.galdavan.app.R;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PlayerFragment_ extends PlayerFragment implements HasViews, OnViewChangedListener {
	/**
	 * Set in onCreateView and cleared in onDestroyView; every view lookup goes through it.
	 */
	private  View rootView;

	/**
	 * Holds this fragment as its only listener once inject has run; notifyViewChanged in
	 * onViewCreated triggers onViewChanged.
	 */
	private final OnViewChangedNotifier viewDelegate = new OnViewChangedNotifier();


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Listeners registered during init go to this fragment's notifier.
		final OnViewChangedNotifier prev = OnViewChangedNotifier.replaceNotifier(viewDelegate);
		// Runs before super.onCreate, so channelId, isPlaying and playerState already hold their
		// argument or saved values when the parent's onCreate reads them.
		inject(savedInstanceState);
		super.onCreate(savedInstanceState);
		// Puts the previous notifier back, so later registrations elsewhere do not land in this
		// fragment's notifier.
		OnViewChangedNotifier.replaceNotifier(prev);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null before onCreateView or after onDestroyView, so the null checks in
		// onViewChanged then skip listener setup.
		return rootView == null ? null : rootView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if(rootView == null) {
			// attachToRoot is false because the fragment manager adds the returned view to the
			// container itself.
			rootView = inflater.inflate(R.layout.fragment_player, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The fragment can outlive its view, so every reference is cleared to avoid keeping the
		// old hierarchy alive.
		rootView = null;
		playerGroupLayout = null;
		selectLayout = null;
		playLayout = null;
		playerFrame = null;
		progressLayout = null;
		errorLayout = null;
		infoBarLayout = null;
		infoBar = null;
		emptyBar = null;
		timeView = null;
		playPauseButton = null;
		channelNameView = null;
		epgNowTitle = null;
		epgNowTime = null;
		epgNextTitle = null;
		epgNowDescription = null;
		epgNextTime = null;
		percentView = null;
		videoQualityView = null;
		nextIcon = null;
		audioCodecView = null;
		videoDecoderView = null;
		controllerFocusView = null;
		playerView = null;
		groupsContentView = null;

	}

	/**
	 * Arguments are read first, then saved state; on recreation the saved channelId overwrites the
	 * argument value, and becomes null if the key is absent.
	 */
	private void inject(final Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(PlayerFragment_.this);
		injectFragmentArguments();
		restoreState(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fires after super.onViewCreated, when rootView is set, so each lookup in onViewChanged
		// can find its view.
		viewDelegate.notifyViewChanged(PlayerFragment_.this);
	}

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public void onViewChanged(final HasViews finder) {
		// Any lookup returns null if fragment_player lacks that id, which is why listeners below
		// are attached only behind null checks.
		playerGroupLayout = finder.internalFindViewById(R.id.player_group_Layout);
		selectLayout = finder.internalFindViewById(R.id.player_select_Layout);
		playLayout = finder.internalFindViewById(R.id.player_Layout);
		playerFrame = finder.internalFindViewById(R.id.playerFrame);
		progressLayout = finder.internalFindViewById(R.id.player_loading_Layout);
		errorLayout = finder.internalFindViewById(R.id.player_nodata_Layout);
		infoBarLayout = finder.internalFindViewById(R.id.fullscreen_layout);
		infoBar = finder.internalFindViewById(R.id.info_bar);
		emptyBar = finder.internalFindViewById(R.id.empty_bar);
		timeView = finder.internalFindViewById(R.id.time_textView);
		playPauseButton = finder.internalFindViewById(R.id.play_imageButton);
		channelNameView = finder.internalFindViewById(R.id.channelName_textView);
		epgNowTitle = finder.internalFindViewById(R.id.epg1_textView);
		epgNowTime = finder.internalFindViewById(R.id.epg1_time_textView);
		epgNextTitle = finder.internalFindViewById(R.id.epg2_textView);
		epgNowDescription = finder.internalFindViewById(R.id.epg1Description_textView);
		epgNextTime = finder.internalFindViewById(R.id.epg2Time_textView);
		percentView = finder.internalFindViewById(R.id.progress_TextView);
		videoQualityView = finder.internalFindViewById(R.id.infoButtonRes);
		nextIcon = finder.internalFindViewById(R.id.next_textView);
		audioCodecView = finder.internalFindViewById(R.id.infoButtonSnd);
		videoDecoderView = finder.internalFindViewById(R.id.infoButtonAccel);
		controllerFocusView = finder.internalFindViewById(R.id.exo_pause);
		playerView = finder.internalFindViewById(R.id.mExoPlayerView);
		groupsContentView = finder.internalFindViewById(R.id.groupsContentView);

		// These buttons only need listeners, so they are kept as locals rather than fields.
		final View shareImageButton = finder.internalFindViewById(R.id.share_imageButton);
		final View openInImageButton = finder.internalFindViewById(R.id.openin_imageButton);
		final View imageButtonFullscreen = finder.internalFindViewById(R.id.fullscreen_imageButton);
		final View imageButtonOpenWith = finder.internalFindViewById(R.id.realButtonOpenWith);
		final View playImageView = finder.internalFindViewById(R.id.play_imageView);

		if(playPauseButton != null) {
			playPauseButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					onPlayButtonClicked();
				}
			});
		}

		if(shareImageButton != null) {
			shareImageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View view) {
					onShareClicked();
				}
			});
		}

		if (openInImageButton != null) {
			openInImageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onChannelOpenRequested();
				}
			});
		}

		if (imageButtonFullscreen != null) {
			imageButtonFullscreen.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onFullscreenClick();
				}
			});
		}

		if(imageButtonOpenWith != null){
			imageButtonOpenWith.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onOpenWithButtonTvClicked();
				}
			});
		}

		if(playerView != null) {
			playerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onPlayerClicked();
				}
			});

			playerView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Returning true consumes the long press, so no ordinary click is also
					// delivered for it.
					onPlayerLongClick();
					return true;
				}
			});

			playerView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning true consumes every touch event before the view's own touch
					// handling, so touch gestures do not produce the click or long-click callbacks
					// set above.
					onPlayerTouched();
					return true;
				}
			});

			playerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					// Called both when focus is gained and when it is lost, since hasFocus is not
					// checked or passed on.
					onPlayerSelected();
				}
			});
		}

		if(playImageView != null) {
			playImageView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					// Consumes every touch on playImageView, including down, move and up events,
					// so each event calls onPlayerGroupTouched.
					onPlayerGroupTouched();
					return true;
				}
			});
		}

		// Runs last, after every field is bound and every listener attached.
		initViews();

	}


	private void injectFragmentArguments() {

		final Bundle arguments = getArguments();
		// Without the key, channelId keeps its current value rather than being set to null.
		if(arguments != null && arguments.containsKey("channelId")) {
			this.channelId = arguments.getString("channelId");
		}


	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same keys that restoreState reads back in onCreate.
		outState.putString("channelId", channelId);
		outState.putBoolean("isPlaying", isPlaying);
		outState.putInt("currentState", playerState);
	}

	private void restoreState(final Bundle savedInstanceState) {
		if(savedInstanceState != null) {
			//Restore the fragment's state here
			channelId = savedInstanceState.getString("channelId");
			isPlaying = savedInstanceState.getBoolean("isPlaying");
			// Bundle.getInt gives 0 when the key is missing.
			playerState = savedInstanceState.getInt("currentState");
		}
	}



	/**
	 * Fills the inherited args Bundle and returns a PlayerFragment_ typed as PlayerFragment.
	 */
	public static class Builder extends FragmentBuilder<Builder, PlayerFragment> {

		public Builder() {}

		@Override
		public PlayerFragment build() {
			final PlayerFragment_ fragment = new PlayerFragment_();
			// Arguments must be set before the fragment is attached; injectFragmentArguments reads
			// them in onCreate.
			fragment.setArguments(args);
			return fragment;
		}

		public Builder channelId(final String channelId) {
			// Read back under the same key in injectFragmentArguments.
			args.putString("channelId", channelId);
			return this;
		}

	}

}
