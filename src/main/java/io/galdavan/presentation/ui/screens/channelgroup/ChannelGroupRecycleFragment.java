/*
 * Binds ChannelGroupFragment to its layout and keeps its page and state across recreation.
 * onCreate registers this fragment for view-change callbacks and restores saved values.
 * onViewCreated fires onViewChanged, which looks up recyclerView and runs setupRecyclerView.
 * onDestroyView drops the view references, so the next setup binds the new view.
 */
package io.galdavan.presentation.ui.screens.channelgroup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.galdavan.app.R;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChannelGroupRecycleFragment extends ChannelGroupFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Register view listeners under this fragment's notifier, then restore the previous one.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
        // State is restored before super.onCreate, so currentState and currentPage hold the saved
        // values before any setup.
        setup(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private View rootView;

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(final int id) {
        // Lookups before onCreateView or after onDestroyView return null rather than searching a
        // stale view.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // A view supplied by the superclass takes precedence; the layout is inflated only when
        // none is returned.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_channels_group_recycle, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // With recyclerView cleared, setPage skips the adapter until onViewChanged binds a new
        // view.
        recyclerView = null;
    }

    private void setup(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreState(savedInstanceState);
    }



    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs onViewChanged with this fragment as the finder, so lookups search rootView.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * Creates a builder for the {@link ChannelGroupRecycleFragment} fragment.
     *
     * @return  builder used to construct the fragment.
     */
    public static ChannelGroupRecycleFragmentBuilder builder() {
        return new ChannelGroupRecycleFragmentBuilder();
    }

    @Override
    public void onViewChanged(final HasViews finder) {
        // Null if the layout lacks this id, in which case setupRecyclerView configures no list.
        recyclerView = finder.internalFindViewById(R.id.recyclerView);
        setupRecyclerView();
    }

    /**
     * The builder for the {@link ChannelGroupRecycleFragment} fragment.
     *
     */
    public static class ChannelGroupRecycleFragmentBuilder extends FragmentBuilder<ChannelGroupRecycleFragmentBuilder, ChannelGroupFragment> {

        public ChannelGroupFragment build() {
            final ChannelGroupRecycleFragment fragment = new ChannelGroupRecycleFragment();
            // args is the builder's argument bundle, attached before the fragment is handed out.
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Written after super so these keys sit beside the superclass's saved entries.
        // restoreState reads the same key names.
        savedInstanceState.putInt("currentState", currentState);
        savedInstanceState.putInt("currentPage", currentPage);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Missing keys read as 0, so a bundle without them restores state 0 and page 0.
            currentState = savedInstanceState.getInt("currentState");
            currentPage = savedInstanceState.getInt("currentPage");
        }
    }
}
