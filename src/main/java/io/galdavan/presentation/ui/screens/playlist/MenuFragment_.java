/*
 * Subclasses the playlist fragment to bind its views through an AndroidAnnotations notifier.
 * onCreate registers the fragment on a private notifier, onCreateView supplies the fragment_menu
 * layout, and onViewCreated fires the notifier. Its onViewChanged looks up the recycler, purchase
 * button and settings text, attaches click handlers and calls setupRecycler. onDestroyView drops
 * the view references again, and instances come from MenuFragmentBuilder with the builder's
 * arguments attached.
 */
package io.galdavan.presentation.ui.screens.playlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.galdavan.app.R;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuFragment_ extends PlaylistFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
    private View rootView;

    static public MenuFragmentBuilder builder() {
        return new MenuFragmentBuilder();
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        // The fragment's own notifier is swapped in only around registration and super.onCreate,
        // then the previous one is restored. Registration therefore lands on viewBinder without
        // disturbing any outer notifier.
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(viewBinder);
        registerBinder(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        // Returns null until onCreateView has set rootView, and again after onDestroyView.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins; the menu layout is inflated only when it returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the references lets the destroyed view be collected while the fragment lives
        // on; onViewChanged sets them again for the next view.
        rootView = null;
        recyclerView = null;
        purchaseButton = null;
    }

    private void registerBinder(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(final HasViews finder) {
        // Each view is optional: a handler is attached only when its id is found, but
        // setupRecycler runs either way.
        this.recyclerView = finder.internalFindViewById(R.id.recyclerView);
        this.purchaseButton = finder.internalFindViewById(R.id.purchaseFullAppButton_view);
        final View settingsView = finder.internalFindViewById(R.id.settings_TextView);

        if(settingsView != null) {
            settingsView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    onHomeClicked();
                }
            });
        }

        if(purchaseButton != null) {
            this.purchaseButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    onPurchaseButtonClicked();
                }
            });
        }

        setupRecycler();
    }

    /**
     * build returns the subclass typed as PlaylistFragment, so callers need not know about it.
     */
    public static class MenuFragmentBuilder extends FragmentBuilder<MenuFragmentBuilder, PlaylistFragment> {
        @Override
        public PlaylistFragment build() {
            final MenuFragment_ fragment = new MenuFragment_();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
