/*
 * Concrete EPG URL screen that inflates the layout and binds views for the EpgUrlFragment logic.
 * In onCreate() it registers itself with its own notifier. onCreateView() inflates the shared
 * playlist layout unless the superclass supplies a view. onViewCreated() then fires the notifier,
 * which calls onViewChanged() to look up the views, attach click listeners, hide browse on TV and
 * configure the input. onDestroyView() drops the root and every bound view.
 */
package io.galdavan.presentation.ui.screens.setup.epgurl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import io.galdavan.app.R;

public final class EpgUrlScreen extends EpgUrlFragment implements HasViews, OnViewChangedListener {


    private View rootView;
    private final OnViewChangedNotifier injectionScope = new OnViewChangedNotifier();

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView() or after onDestroyView(), so every bound field must be null-checked.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The screen's own notifier is made current only while onCreate() runs, so the registration below
        // lands in this screen's scope; the previous one is then put back.
        final OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(injectionScope);
        injectMembers(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass gets the first chance to supply a view, and only a null result falls back
        // to inflating fragment_add_playlist, which the playlist name screen also uses.
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_add_playlist, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // After these fields are cleared, the null checks in showLoading() and
        // hideBrowseButtonOnTv() treat the view as gone.
        super.onDestroyView();
        rootView = null;
        titleView = null;
        urlEditText = null;
        browseButton = null;
        statusLayout = null;
        skipButton = null;
        actionButton = null;
    }

    private void injectMembers(Bundle savedInstanceState) {
        // Adds this screen to the notifier that onCreate() made current, which is injectionScope.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying calls onViewChanged() with this screen as the finder, so every lookup searches
        // the rootView set in onCreateView().
        injectionScope.notifyViewChanged(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void onViewChanged(HasViews finder) {

        // Each lookup returns null if the layout lacks that id, so the listeners below are
        // attached only to buttons that were found.
        titleView = finder.internalFindViewById(R.id.title_textView);


        urlEditText = finder.internalFindViewById(R.id.value_editText);


        browseButton = finder.internalFindViewById(R.id.browseFileSystem_button);


        statusLayout = finder.internalFindViewById(R.id.statusMessage_layout);


        skipButton = finder.internalFindViewById(R.id.skip_button);


        actionButton = finder.internalFindViewById(R.id.action_button);

        if (actionButton != null) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EpgUrlScreen.this.onActionClick();
                }
            });
        }

        if (browseButton != null) {
            browseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EpgUrlScreen.this.onBrowseClick();
                }
            });
        }

        if (skipButton != null) {
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EpgUrlScreen.this.onSkipClick();
                }
            });
        }


        // Both calls run after the lookups: hiding needs browseButton, and configureInput() then
        // needs titleView and urlEditText.
        hideBrowseButtonOnTv();


        configureInput();
    }

    public static class Builder extends FragmentBuilder<Builder, EpgUrlFragment> {
        /**
         * Returns the concrete screen, so callers typed against EpgUrlFragment still get view
         * binding; arguments collected by FragmentBuilder become the fragment's arguments.
         */
        @Override
        public EpgUrlFragment build() {
            final EpgUrlScreen result = new EpgUrlScreen();
            result.setArguments(args);
            return result;
        }
    }
}
