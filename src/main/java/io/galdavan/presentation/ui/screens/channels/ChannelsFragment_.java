/*
 * Extends ChannelsFragment with AndroidAnnotations plumbing. onCreate reads arguments and saved
 * state before the superclass runs, and registers this fragment on its own OnViewChangedNotifier.
 * onViewCreated fires that notifier, which makes onViewChanged bind every view field and attach
 * the click and text listeners. View lookups search the rootView kept from onCreateView, and
 * onDestroyView drops every view reference again. Six fields survive recreation through
 * onSaveInstanceState, and restoreState reads them back under the same keys. The refresh menu
 * action and the retry button lead into the superclass's loading methods.
 */
package io.galdavan.presentation.ui.screens.channels;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.galdavan.app.R;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChannelsFragment_ extends ChannelsFragment implements HasViews, OnViewChangedListener  {
    /**
     * Listeners registered while this notifier is the current one are invoked later by
     * notifyViewChanged in onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one, so the
        // registerOnViewChangedListener call in setup lands on it. The previous notifier is put
        // back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        // setup runs before super.onCreate, so playlistId, deepLinkChannelId and the restored
        // fields are already set when the superclass's onCreate runs.
        setup(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives null before onCreateView stores rootView and after onDestroyView clears it. Every
        // lookup in onViewChanged then yields null, and those values are what the null checks
        // guard against.
        return rootView != null ? rootView.findViewById(id): null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the superclass's inflated view so internalFindViewById can search it. If the
        // superclass returns null, every later lookup yields null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Remove rootView reference, so it can be GC'ed
        this.rootView = null;
        // Remove any view references
        this.timelineContainer = null;
        this.timeLineBar = null;
        this.viewPager = null;
        this.progressBar = null;
        this.retryButton = null;
        this.menuContainer = null;
        this.nowIndicator = null;
        this.timeMarker = null;
        this.timeMarkerLabel = null;
        this.timeText = null;
        this.dateLabel = null;
        this.nowLabel = null;
        this.nowTimeView = null;
        this.nowTimeText = null;
        this.currentTimeText = null;
        this.nextTimeText = null;
        this.titleView = null;
        this.descriptionView = null;

    }

    private void setup(Bundle savedInstanceState) {
        // The registration reaches this fragment's own notifier only because onCreate made it
        // current before calling setup.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Arguments are read before saved state, so a restored deepLinkChannelId overrides the
        // argument value. For example, argument 42 and saved 7 leave the field at 7.
        readArguments();
        restoreState(savedInstanceState);
        // Makes the fragment take part in options-menu callbacks, which is what lets
        // onCreateOptionsMenu add the channels_fragment menu.
        setHasOptionsMenu(true);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The superclass handles the new view first. Then every listener on this notifier, this
        // fragment included, gets onViewChanged while rootView is already set.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static ChannelsFragmentBuilder builder() {
        return new ChannelsFragmentBuilder();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each id is searched in rootView. An id that is absent from the layout leaves its field
        // null instead of throwing.
        this.timelineContainer = finder.internalFindViewById(R.id.time_container);
        this.timeLineBar = finder.internalFindViewById(R.id.transparent_time_passed_view);
        this.viewPager = finder.internalFindViewById(R.id.viewPager);
        this.progressBar = finder.internalFindViewById(R.id.programme_ProgressBar);
        this.retryButton = finder.internalFindViewById(R.id.refresh_Button);
        this.menuContainer = finder.internalFindViewById(R.id.groupsContentView);
        this.nowIndicator = finder.internalFindViewById(R.id.floatingShrinkPoint);
        this.timeMarker = finder.internalFindViewById(R.id.current_time);
        this.timeMarkerLabel = finder.internalFindViewById(R.id.message_when_forward_in_time);
        this.timeText = finder.internalFindViewById(R.id.current_time_text);
        this.dateLabel = finder.internalFindViewById(R.id.todayLine);
        this.nowLabel = finder.internalFindViewById(R.id.today);
        this.nowTimeView = finder.internalFindViewById(R.id.nowTime);
        this.nowTimeText = finder.internalFindViewById(R.id.timeline0_TextView);
        this.currentTimeText = finder.internalFindViewById(R.id.timeline1_TextView);
        this.nextTimeText = finder.internalFindViewById(R.id.timeline2_TextView);
        this.titleView = finder.internalFindViewById(R.id.channelName_TextView);
        this.descriptionView = finder.internalFindViewById(R.id.channelDescription_TextView);

        // These two buttons are only needed for click wiring and are not kept as fields.
        View searchButton = finder.internalFindViewById(R.id.search_Button);
        View settingsButton = finder.internalFindViewById(R.id.settings_Button);

        if(searchButton != null) {
            searchButton.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    ChannelsFragment_.this.showSearchDialog();
                }
            });
        }

        // Uses the retryButton field assigned just above, so the refresh click is wired only when
        // refresh_Button exists in the layout.
        if(retryButton!= null) {
            retryButton.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    ChannelsFragment_.this.onRefresh();
                }
            });
        }

        if(settingsButton != null) {
            settingsButton.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    ChannelsFragment_.this.openMenu();
                }
            });
        }

        // This looks up the same id as descriptionView. The watcher calls checkLineCount after
        // every change to that view's text; the other two callbacks do nothing.
        TextView descriptionText = finder.internalFindViewById(R.id.channelDescription_TextView);

        if(descriptionText != null) {
            descriptionText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    ChannelsFragment_.this.checkLineCount();
                }
            });
        }

        // initViews runs last, once every field and listener above is in place.
        this.initViews();

    }

    private void readArguments() {
        Bundle extras = getArguments();

        if (extras != null) {
            if (extras.containsKey("playlistId")) {
                // The stored value can be null if the builder was given a null id, because
                // containsKey is still true in that case.
                this.playlistId = extras.getString("playlistId");
            }

            if (extras.containsKey("deepLinkChannelId")) {
                // The "deepLinkChannelId" long is stored in deepLinkChannelId; onSaveInstanceState
                // writes it back under the same key.
                this.deepLinkChannelId = extras.getLong("deepLinkChannelId");
            }
        }

    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated before the superclass call, so the superclass sees the items
        // already added here.
        inflater.inflate(R.menu.channels_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Only action_refresh is handled here, and it calls loadChannels. Any other item goes to
        // the superclass, and its answer is returned.
        if(item.getItemId() == R.id.action_refresh) {
            this.loadChannels();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // These six keys match those in restoreState. The "filterData" key carries searchQuery.
        savedInstanceState.putLong("deepLinkChannelId", this.deepLinkChannelId);
        savedInstanceState.putInt("currentState", this.currentState);
        savedInstanceState.putInt("currentPage", this.currentPage);
        savedInstanceState.putString("channelId", this.channelId);
        savedInstanceState.putString("channelName", this.channelName);
        savedInstanceState.putString("filterData", this.searchQuery);
    }

    private void restoreState(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            // For an absent key, Bundle's getLong and getInt give 0 and getString gives null. A
            // bundle without these keys therefore resets the fields rather than leaving them
            // alone.
            this.deepLinkChannelId = savedInstanceState.getLong("deepLinkChannelId");
            this.currentState = savedInstanceState.getInt("currentState");
            this.currentPage = savedInstanceState.getInt("currentPage");
            this.channelId = savedInstanceState.getString("channelId");
            this.channelName = savedInstanceState.getString("channelName");
            this.searchQuery = savedInstanceState.getString("filterData");
        }

    }

    /**
     * The builder's arguments end up in the bundle that readArguments reads, under the same
     * keys.
     */
    public static class ChannelsFragmentBuilder extends FragmentBuilder<ChannelsFragmentBuilder, ChannelsFragment> {
        public ChannelsFragment build() {
            // Builds the annotated subclass rather than plain ChannelsFragment, so the setup, view
            // binding and state saving above run for the built fragment.
            ChannelsFragment_ fragment = new ChannelsFragment_();
            fragment.setArguments(this.args);
            return fragment;
        }

        public ChannelsFragmentBuilder setPlaylistId(String playlistId) {
            this.args.putString("playlistId", playlistId);
            return this;
        }

        public ChannelsFragmentBuilder setDeepLinkChannelId(long deepLinkChannelId) {
            this.args.putLong("deepLinkChannelId", deepLinkChannelId);
            return this;
        }
    }
}
