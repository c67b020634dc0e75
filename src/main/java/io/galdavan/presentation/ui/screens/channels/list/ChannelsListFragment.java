/*
 * One page of the channels screen, showing one tab's channels in a RecyclerView. While attached,
 * the page registers with a parent ChannelsFragment so the host can push search text, refreshes,
 * minute redraws and focus changes to it. refreshData runs the tab's Realm query again, narrowed
 * by any search text, and hands the results to the adapter. A channel click flips the favourite
 * flag. A programme click selects the row and asks the host to play it. A long click remembers the
 * programme and asks the host to show its info. Injection fills adapter, repository and appState
 * in onCreate; ChannelsListFragment_ fills tabScreen and recyclerView.
 */
package io.galdavan.presentation.ui.screens.channels.list;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import io.galdavan.database.model.PlaylistSource;
import io.galdavan.database.model.Programme;
import io.galdavan.presentation.ui.adapters.ChannelAdapter;
import io.galdavan.presentation.ui.screens.BaseScreenFragment;
import io.galdavan.presentation.ui.screens.channels.ChannelsFragment;
import io.galdavan.presentation.ui.screens.channels.ScreenComponents;
import io.galdavan.presentation.ui.screens.channels.TabScreen;
import io.galdavan.presentation.ui.screens.channels.data.ChannelsRepository;
import io.galdavan.presentation.ui.utils.AppState;
import io.realm.RealmQuery;

/**
 * The page of one tab of the channels screen: the tab's channels with their guide cells. A click
 * plays the channel in the host's player, a long press or the star toggles the favourite.
 */
public class ChannelsListFragment extends BaseScreenFragment implements ChannelListView, ChannelAdapter.ChannelActionListener {

    public boolean softwareDecoding;
    protected ChannelAdapter adapter;
    protected ChannelsRepository repository;
    protected AppState appState;
    /**
     * Read from the "tabId" argument by ChannelsListFragment_. It stays null when that argument is
     * missing.
     */
    protected TabScreen tabScreen;
    /**
     * Null before the view exists and again after onDestroyView, which is why each use is
     * null-checked.
     */
    protected RecyclerView recyclerView;
    /**
     * Kept so that later refreshData calls from the host keep applying the filter.
     */
    private String searchQuery;
    /**
     * The last long-pressed programme, or null. setTimeShifted hands it to the adapter.
     */
    private Programme focusedProgramme;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected fields are set before any
        // base-class creation work. They are also set before setupList can run from the view
        // callbacks.
        ScreenComponents.createComponent(getActivity()).injectView(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host gets a reference only when the parent is a ChannelsFragment. A page nested
        // anywhere else is simply never driven by a host.
        ChannelsFragment host = getHostFragment();
        if (host != null) host.addChannelList(this);
    }

    @Override
    public void onDetach() {
        ChannelsFragment host = getHostFragment();
        // Unregisters before super.onDetach, so the host stops calling into a page that is
        // leaving.
        if (host != null) host.removeChannelList(this);
        super.onDetach();
    }

    /**
     * Called from ChannelsListFragment_.onViewChanged after the recyclerView lookup. If the layout
     * lacks the list, the adapter still gets its listener and data.
     */
    protected void setupList() {
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
        }
        adapter.setListener(this);
        refreshData();
    }

    @Override
    public void refreshData() {
        // The placeholder tab of an empty playlist has no query.
        if (tabScreen != null) {
            RealmQuery<PlaylistSource> query = repository.query(tabScreen);
            // Empty text counts as no search. For example, search("") shows every channel of the
            // tab again.
            if (searchQuery != null && !searchQuery.isEmpty()) {
                query = query.contains("description", searchQuery);
            }
            // findAll runs the query now, and the adapter receives the result set.
            adapter.updateData(query.findAll());
        }
    }

    @Override
    public void search(String query) {
        // Stored before refreshing, so the filter persists for later host-driven refreshes.
        searchQuery = query;
        refreshData();
    }

    /**
     * Called on the host's minute tick: the rows are drawn again for the current time slot.
     */
    public void redrawRows() {
        // Rebinds every row without running the query again, so the rows reflect the current time
        // slot only.
        adapter.notifyDataSetChanged();
    }

    public void setTimeShifted(boolean shifted) {
        // Before any long press, focusedProgramme is null.
        adapter.updateFocus(shifted, focusedProgramme);
    }

    public void restoreFocus() {
        if (recyclerView != null) {
            recyclerView.requestFocus();
        }
    }

    /**
     * Does nothing until the view and list exist.
     */
    public void focusChannel(int position) {
        if (recyclerView != null) {
            adapter.selectItem(recyclerView.getLayoutManager(), position, true);
        }
    }

    @Override
    public void onChannelClick(PlaylistSource channel) {
        // The channel's enabled flag serves as its favourite state and is inverted. For example,
        // enabled true sends favourite false.
        boolean favorite = !channel.isEnabled();
        // The adapter's checkbox changes only after the Completable completes.
        repository.updateFavorite(channel.getName(), favorite).subscribe(() -> adapter.setFavoriteChecked(favorite));
    }

    @Override
    public void onProgramClick(PlaylistSource channel, Programme program, int position) {
        if (recyclerView != null) {
            // The row is selected before the host starts playback.
            adapter.selectItem(recyclerView.getLayoutManager(), position, false);
        }
        ChannelsFragment host = getHostFragment();
        if (host != null) host.playChannel(channel, program);
    }

    @Override
    public void onProgramLongClick(PlaylistSource channel, Programme program, int position) {
        // Stored before showing info, so a later setTimeShifted call focuses this programme.
        focusedProgramme = program;
        ChannelsFragment host = getHostFragment();
        if (host != null) host.showProgramInfo(channel, program);
    }

    @Override
    public void onLongPressFinished() {
    }

    /**
     * Returns null when the parent is missing or of another type, and every caller guards against
     * that.
     */
    private ChannelsFragment getHostFragment() {
        Fragment parent = getParentFragment();
        return parent instanceof ChannelsFragment ? (ChannelsFragment) parent : null;
    }
}
