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

/**
 * Subclass of PlayerFragment that binds the layout's views and click handlers onto the parent's
 * fields and persists the channel and playback state.
 */
public final class PlayerFragment2 extends PlayerFragment implements HasViews, OnViewChangedListener {
	private  View rootView;

	private final OnViewChangedNotifier viewDelegate = new OnViewChangedNotifier();


	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// Listeners registered during init go to this fragment's notifier.
		final OnViewChangedNotifier prev = OnViewChangedNotifier.replaceNotifier(viewDelegate);
		// Runs before super.onCreate so channelId, isPlaying and playerState are already set when
		// the parent's onCreate runs.
		inject(savedInstanceState);
		super.onCreate(savedInstanceState);
		// Puts back the previous notifier so later registrations in other components don't land on
		// this fragment's notifier.
		OnViewChangedNotifier.replaceNotifier(prev);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Returns null before onCreateView and after onDestroyView, which is why onViewChanged
		// null-checks every view it wires.
		return rootView == null ? null : (T) rootView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		// Falls back to fragment_player only when the parent supplies no view of its own.
		if(rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_player, container, false);
		}
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops every view reference once the view is gone, so this fragment doesn't keep the
		// destroyed hierarchy alive; the fields are bound again on the next onViewCreated.
		rootView = null;
		playerGroupLayout = null;
		playerSelectLayout = null;
		playerLayout = null;
		playerFrame = null;
		loadingLayout = null;
		noDataLayout = null;
		fullscreenLayout = null;
		infoBar = null;
		emptyBar = null;
		timeTextView = null;
		playButton = null;
		channelNameTextView = null;
		epg1TextView = null;
		epg1TimeTextView = null;
		epg2TextView = null;
		epg1DescriptionTextView = null;
		epg2TimeTextView = null;
		progressTextView = null;
		infoButtonRes = null;
		nextTextView = null;
		infoButtonSnd = null;
		infoButtonAccel = null;
		pauseButton = null;
		exoPlayerView = null;
		groupsContentView = null;

	}

	private void inject(final Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(PlayerFragment2.this);
		// Order matters: arguments are read first and the saved state second, so a channelId
		// restored after recreation replaces the one passed in the arguments.
		playChannel();
		restoreState(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fires onViewChanged only after onCreateView has stored rootView, so the lookups below
		// can find the views.
		viewDelegate.notifyViewChanged(PlayerFragment2.this);
	}

	public static Builder initPlayer() {
		return new Builder();
	}

	@Override
	public void onViewChanged(final HasViews finder) {
		playerGroupLayout = finder.internalFindViewById(R.id.player_group_Layout);
		playerSelectLayout = finder.internalFindViewById(R.id.player_select_Layout);
		playerLayout = finder.internalFindViewById(R.id.player_Layout);
		playerFrame = finder.internalFindViewById(R.id.playerFrame);
		loadingLayout = finder.internalFindViewById(R.id.player_loading_Layout);
		noDataLayout = finder.internalFindViewById(R.id.player_nodata_Layout);
		fullscreenLayout = finder.internalFindViewById(R.id.fullscreen_layout);
		infoBar = finder.internalFindViewById(R.id.info_bar);
		emptyBar = finder.internalFindViewById(R.id.empty_bar);
		timeTextView = finder.internalFindViewById(R.id.time_textView);
		playButton = finder.internalFindViewById(R.id.play_imageButton);
		channelNameTextView = finder.internalFindViewById(R.id.channelName_textView);
		epg1TextView = finder.internalFindViewById(R.id.epg1_textView);
		epg1TimeTextView = finder.internalFindViewById(R.id.epg1_time_textView);
		epg2TextView = finder.internalFindViewById(R.id.epg2_textView);
		epg1DescriptionTextView = finder.internalFindViewById(R.id.epg1Description_textView);
		epg2TimeTextView = finder.internalFindViewById(R.id.epg2Time_textView);
		progressTextView = finder.internalFindViewById(R.id.progress_TextView);
		infoButtonRes = finder.internalFindViewById(R.id.infoButtonRes);
		nextTextView = finder.internalFindViewById(R.id.next_textView);
		infoButtonSnd = finder.internalFindViewById(R.id.infoButtonSnd);
		infoButtonAccel = finder.internalFindViewById(R.id.infoButtonAccel);
		pauseButton = finder.internalFindViewById(R.id.exo_pause);
		exoPlayerView = finder.internalFindViewById(R.id.mExoPlayerView);
		groupsContentView = finder.internalFindViewById(R.id.groupsContentView);

		final View shareImageButton = finder.internalFindViewById(R.id.share_imageButton);
		final View openInImageButton = finder.internalFindViewById(R.id.openin_imageButton);
		final View imageButtonFullscreen = finder.internalFindViewById(R.id.fullscreen_imageButton);
		final View imageButtonOpenWith = finder.internalFindViewById(R.id.realButtonOpenWith);
		final View imageView3 = finder.internalFindViewById(R.id.play_imageView);

		if(playButton != null) {
			playButton.setOnClickListener(new View.OnClickListener() {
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

		if(exoPlayerView != null) {
			exoPlayerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onPlayerClicked();
				}
			});

			exoPlayerView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					showInfo();
					return true;
				}
			});

			exoPlayerView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					onPlayerTouched();
					// Returning true consumes the touch.
					return true;
				}
			});

			exoPlayerView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View view, boolean hasFocus) {
					onPlayerSelected();
				}
			});
		}

		if(imageView3 != null) {
			imageView3.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					onPlayerGroupTouched();
					return true;
				}
			});
		}

		// Called last so initViews sees all the fields above already bound.
		initViews();

	}


	private void playChannel() {

		final Bundle arguments = getArguments();
		String channelId;
		// With no arguments or no key, channelId keeps its current value.
		if(arguments != null && arguments.containsKey("channelId")) {
			channelId = arguments.getString("channelId");
			this.channelId = channelId;
		}


	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in restoreState.
		outState.putString("channelId", channelId);
		outState.putBoolean("isPlaying", isPlaying);
		outState.putInt("currentState", playerState);
	}

	private void restoreState(final Bundle savedInstanceState) {
		// Null on a first creation, so the values from the arguments and the field defaults stay
		// as they are.
		if(savedInstanceState != null) {
			//Restore the fragment's state here
			channelId = savedInstanceState.getString("channelId");
			isPlaying = savedInstanceState.getBoolean("isPlaying");
			playerState = savedInstanceState.getInt("currentState");
		}
	}



	public static class Builder extends FragmentBuilder<Builder, PlayerFragment> {

		public Builder() {}

		@Override
		public PlayerFragment build() {
			// Builds this subclass rather than PlayerFragment so the view binding and state
			// handling above take effect.
			final PlayerFragment2 fragment = new PlayerFragment2();
			fragment.setArguments(args);
			return fragment;
		}

		public Builder withChannelId(final String channelId) {
			// Read back under the same key in playChannel.
			args.putString("channelId", channelId);
			return this;
		}

	}

}
