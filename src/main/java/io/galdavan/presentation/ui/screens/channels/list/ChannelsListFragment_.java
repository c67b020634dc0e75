/*
 * Concrete page class that connects ChannelsListFragment to its arguments and layout. onCreate
 * reads the tab from the "tabId" argument and registers this fragment on its own view-change
 * notifier. onCreateView inflates fragment_channels_list. onViewCreated fires onViewChanged, which
 * finds the list and runs setupList. onDestroyView drops the view references. The nested builder
 * creates pages with the tab already in their arguments.
 */
package io.galdavan.presentation.ui.screens.channels.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.galdavan.app.R;
import io.galdavan.presentation.ui.screens.channels.TabScreen;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the page layout to ChannelsListFragment and reads the tab argument.
 */
public final class ChannelsListFragment_ extends ChannelsListFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier only for the length of onCreate, so the listener
        // registration below lands on it. The previous notifier is put back afterwards.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args = getArguments();
        // Without the argument, tabScreen stays null and refreshData becomes a no-op.
        if (args != null && args.containsKey("tabId")) {
            tabScreen = (TabScreen) args.getSerializable("tabId");
        }
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(final int id) {
        // Returns null before onCreateView and after onDestroyView, when there is no root to
        // search.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Uses its own layout only when the superclass supplies no view. It is not attached here,
        // because the fragment manager adds it to the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_channels_list, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both lets the null checks in ChannelsListFragment skip work while there is no
        // view.
        rootView = null;
        recyclerView = null;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is the point at which onViewChanged runs, once per created view.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(final HasViews finder) {
        // setupList runs on every new view, so a recreated view gets the adapter and fresh data
        // again.
        recyclerView = finder.internalFindViewById(R.id.recyclerView);
        setupList();
    }

    public static ChannelsListFragmentBuilder builder() {
        return new ChannelsListFragmentBuilder();
    }

    public static class ChannelsListFragmentBuilder extends FragmentBuilder<ChannelsListFragmentBuilder, ChannelsListFragment> {

        public ChannelsListFragment build() {
            final ChannelsListFragment_ fragment = new ChannelsListFragment_();
            // args holds whatever the builder's setters put in. Without tabId(...), the page shows
            // nothing.
            fragment.setArguments(args);
            return fragment;
        }

        public ChannelsListFragmentBuilder tabId(TabScreen tabId) {
            // The key must match the one onCreate reads. putSerializable stores the tab as a
            // serialized value in the arguments.
            args.putSerializable("tabId", tabId);
            return this;
        }
    }
}
