package io.galdavan.presentation.ui.screens.channelgroup;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.galdavan.app.R;

/**
 * Binds the layout views to ChannelGroupFragment and saves page and state across recreation.
 */
public final class ChannelGroupRecycleFragment extends ChannelGroupFragment implements org.a.a.c.a_2, org.a.a.c.b_2 {

    private final org.a.a.c.c_2 delegate = new org.a.a.c.c_2();

    @Override
    public void f(Bundle savedInstanceState) {
        // Register view listeners under this fragment's notifier, then restore the previous one.
        final org.a.a.c.c_2 delegate = org.a.a.c.c_2.a(this.delegate);
        // State is restored before super.f, so currentState and currentPage hold the saved values
        // before any setup.
        inject(savedInstanceState);
        super.f(savedInstanceState);
        // Puts back whatever notifier was current before this call, so nesting does not leak this
        // fragment's one.
        org.a.a.c.c_2.a(delegate);
    }

    private View rootView;

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T f(final int id) {
        // Returns null once the view is destroyed, not a stale view.
        return rootView == null ? null : (T)rootView.findViewById(id);
    }

    @Override
    public View a(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflates the fixed layout only when the superclass supplies no view.
        rootView = super.a(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_channels_group_recycle, container, false);
        }
        return rootView;
    }

    @Override
    public void G() {
        super.G();
        // Drops view references so a destroyed view is not held after the fragment outlives it.
        rootView = null;
        recyclerView = null;
    }

    private void inject(Bundle savedInstanceState) {
        org.a.a.c.c_2.a((org.a.a.c.b_2) this);
        restoreState(savedInstanceState);
    }



    @Override
    public void a(final View view, final Bundle savedInstanceState) {
        super.a(view, savedInstanceState);
        // Binding waits until the view exists, because the finder looks views up in rootView.
        delegate.a((org.a.a.c.a_2) this);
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
    public void a(final org.a.a.c.a_2 finder) {
        recyclerView = (RecyclerView) finder.f(R.id.recyclerView);
        // Runs setup even when the recycler view is missing from the layout.
        setupRecyclerView();
    }

    /**
     * The builder for the {@link ChannelGroupRecycleFragment} fragment.
     *
     */
    public static class ChannelGroupRecycleFragmentBuilder extends org.a.a.a.c_2<ChannelGroupRecycleFragmentBuilder, ChannelGroupFragment> {

        public ChannelGroupFragment a() {
            final ChannelGroupRecycleFragment fragment_ = new ChannelGroupRecycleFragment();
            fragment_.b(a);
            return fragment_;
        }
    }

    @Override
    public void j(Bundle savedInstanceState) {
        super.j(savedInstanceState);
        // Keys must match those read in restoreState.
        savedInstanceState.putInt("currentState", currentState);
        savedInstanceState.putInt("currentPage", currentPage);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Missing keys read as 0, which is state 0 and page 0.
            currentState = savedInstanceState.getInt("currentState");
            currentPage = savedInstanceState.getInt("currentPage");
        }
    }
}
