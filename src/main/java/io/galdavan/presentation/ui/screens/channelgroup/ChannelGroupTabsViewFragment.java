/*
 * Binds ChannelGroupTabsFragment to fragment_channels_group_tabs and keeps its page and state
 * across recreation. onCreate registers this fragment for view-change callbacks and restores saved
 * values. onViewCreated fires onViewChanged, which looks up each view, wires the search button,
 * close button and search text, and only then calls setupTabs. onDestroyView drops the view
 * references, and the null checks in setPage, updatePanels and rebuildTabs then skip their view
 * work.
 */
package io.galdavan.presentation.ui.screens.channelgroup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.galdavan.app.R;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChannelGroupTabsViewFragment extends ChannelGroupTabsFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Register view listeners under this fragment's notifier, then restore the previous one.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
        // State is restored before super.onCreate so the saved page and state are in place before
        // the tabs are set up.
        setup(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private View rootView;

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(final int id) {
        // Returns null whenever rootView is not set.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The layout is inflated only when the superclass supplies no view.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_channels_group_tabs, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The base class's initialized flag stays set, so from here on its setters store values
        // and skip the views whose fields are now null.
        rootView = null;
        tabLayout = null;
        searchField = null;
        tabPanel = null;
        noDataPanel = null;
        loadingPanel = null;
        searchingPanel = null;
    }

    private void setup(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreState(savedInstanceState);
    }



    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged with this fragment as the finder, so each lookup searches rootView.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Creates a builder for the {@link ChannelGroupTabsViewFragment} fragment.
     *
     * @return  builder used to construct the fragment.
     */
    public static ChannelGroupTabsViewFragmentBuilder builder() {
        return new ChannelGroupTabsViewFragmentBuilder();
    }

    @Override
    public void onViewChanged(final HasViews finder) {
        View searchButton;
        // Any of these may be null when the layout lacks the id. Clicks and the watcher are wired
        // only for views that were found.
        tabLayout = finder.internalFindViewById(R.id.tabLayout);
        searchField = finder.internalFindViewById(R.id.search_EditText);
        tabPanel = finder.internalFindViewById(R.id.tabPanel_Layout);
        noDataPanel = finder.internalFindViewById(R.id.tabPanel_nodata_Layout);
        loadingPanel = finder.internalFindViewById(R.id.tabPanel_loading_Layout);
        searchingPanel = finder.internalFindViewById(R.id.tabPanel_searching_Layout);
        searchButton = finder.internalFindViewById(R.id.search_ImageButton);
        final View closeButton = finder.internalFindViewById(R.id.close_ImageButton);
        if (searchButton != null) {
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Opens the search panel when it is hidden; otherwise hides it and clears the
                    // query.
                    toggleSearch();
                }

            });
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    closeSearch();
                }

            });
        }
        // The same search_EditText is looked up again as a TextView so the watcher can be
        // attached.
        final TextView searchText = finder.internalFindViewById(R.id.search_EditText);
        if (searchText != null) {
            searchText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(final Editable s) {
                    // Fires after every edit, including the clearing done by closeSearch.
                    // onSearchQuery drops texts shorter than two characters.
                    onSearchQuery();
                }

                @Override
                public void beforeTextChanged(final CharSequence s,
                                              final int start,
                                              final int count,
                                              final int after) {
                }

                @Override
                public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                }

            });
        }
        // Called last, so setupTabs finds tabLayout and the panels already bound when it replays
        // page and state.
        setupTabs();
    }

    /**
     * The builder for the {@link ChannelGroupTabsViewFragment} fragment.
     *
     */
    public static class ChannelGroupTabsViewFragmentBuilder extends FragmentBuilder<ChannelGroupTabsViewFragmentBuilder, ChannelGroupTabsFragment> {

        public ChannelGroupTabsFragment build() {
            final ChannelGroupTabsViewFragment fragment = new ChannelGroupTabsViewFragment();
            // args is the builder's argument bundle; callers receive the base tabs fragment type.
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saved after super; restoreState reads the same keys.
        savedInstanceState.putInt("currentState", currentState);
        savedInstanceState.putInt("currentPage", currentPage);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Absent keys read as 0, giving state 0, which shows the tab panel, and page 0.
            currentState = savedInstanceState.getInt("currentState");
            currentPage = savedInstanceState.getInt("currentPage");
        }
    }
}
