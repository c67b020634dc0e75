/*
 * Shows channel groups in a RecyclerView, laid out horizontally when the tablet_or_tv resource is
 * true and vertically otherwise, and reports taps to the parent ChannelsFragment. onCreate injects
 * the adapter. A view-binding subclass then sets recyclerView and calls setupRecyclerView, which
 * marks the fragment initialized. Items, page and state are kept in fields so that values set
 * before setup are replayed there. After setup, the setters also update the adapter.
 */
package io.galdavan.presentation.ui.screens.channelgroup;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;

import io.galdavan.app.R;
import io.galdavan.presentation.ui.adapters.ChannelGroupAdapter;
import io.galdavan.presentation.ui.adapters.TabItem;
import io.galdavan.presentation.ui.screens.BaseScreenFragment;
import io.galdavan.presentation.ui.screens.channels.ChannelListHost;
import io.galdavan.presentation.ui.screens.channels.ChannelsFragment;
import io.galdavan.presentation.ui.screens.navigation.FragmentKeyHandler;

import java.util.ArrayList;
import java.util.List;

public class ChannelGroupFragment extends BaseScreenFragment implements ChannelGroupView, FragmentKeyHandler {
    protected ChannelGroupAdapter adapter;

    protected int currentState;

    protected int currentPage;

    protected RecyclerView recyclerView;

    private boolean initialized;

    private List<TabItem> items = new ArrayList<>();

    /**
     * Passes an adapter tap on to the parent as a tab selection. The tap is dropped when the
     * fragment is not nested in a ChannelsFragment.
     */
    private final ChannelGroupAdapter.OnItemSelectedListener adapterListener = (position) -> {
        ChannelGroupListener listener = getHostFragment();
        if (listener != null) {
            listener.onTabSelected(position);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each call builds a new component, so each fragment gets a new adapter. The adapter has
        // to be set before setupRecyclerView or any setter reaches it.
        ChannelGroupInjection.createComponent(getActivity())
                .inject(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Marks the view initialized even when recyclerView is null; later setState calls then reach
     * into the adapter, and setPage only while a recycler view is there.
     */
    protected void setupRecyclerView() {

        int orientation = getResources().getBoolean(R.bool.tablet_or_tv) ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL;

        initialized = true;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
            recyclerView.setAdapter(adapter);
            // Replays the page and state cached while no view existed, such as values restored
            // from saved state.
            setPage(currentPage);
            setState(currentState);
            adapter.setListener(adapterListener);
            adapter.setItems(items);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent ChannelsFragment is told about this child on attach and again on detach.
        // Without such a parent, both steps are skipped.
        ChannelListHost host = getHostFragment();
        if (host != null) host.attachChild(this);
    }

    @Override
    public void onDetach() {
        ChannelListHost host = getHostFragment();
        if (host != null) host.detachChild(this);
        super.onDetach();
    }

    //---------- ChannelGroupView methods ----------------------------------------------------

    @Override
    public void setPage(int page) {
        currentPage = page;
        // Once a view teardown clears recyclerView, initialized stays true. The page is then still
        // stored, but the adapter is skipped until a new view is set up.
        if (initialized && recyclerView != null) {
            adapter.selectPosition(recyclerView.getLayoutManager(), page, false);
        }
    }

    @Override
    public void setItems(List<TabItem> items) {
        // Copies into the owned list, so later changes to the argument do not alter what
        // setupRecyclerView hands the adapter.
        this.items.clear();
        this.items.addAll(items);

        if (initialized) {
            adapter.setItems(items);
        }
    }

    @Override
    public void setState(int state) {
        currentState = state;
        if (initialized) {
            // 0 selects the data branch, 1 loading and 2 no data. Any other value, for example 5,
            // falls to the no-data branch.
            switch (state) {
                case 0:
                    applyDataState();
                    break;
                case 1:
                    applyLoadingState();
                    break;
                case 2:
                    applyNoDataState();
                    break;
                default:
                    applyNoDataState();
            }
        }
    }


    @Override
    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Never consumes a key, so every key is reported as unhandled.
        return false;
    }

    private void applyDataState() {
    }

    private void applyLoadingState() {
    }

    private void applyNoDataState() {
    }

    //---------- Host lookup -----------------------------------------------------

    private ChannelsFragment getHostFragment() {
        // Yields null when there is no parent or the parent is another fragment type. Every caller
        // null-checks the result.
        android.support.v4.app.Fragment parent = getParentFragment();
        return parent instanceof ChannelsFragment ? (ChannelsFragment)parent : null;
    }

}
