/*
 * Concrete playlist name screen that inflates the shared playlist layout and binds views for
 * PlaylistNameFragment. onCreate() registers the screen with its own notifier, and onViewCreated()
 * fires that notifier. onViewChanged() then looks up the views, wires the action button to
 * onDoneClick() and the skip button to onCancelClick(), and calls configureViews().
 * onDestroyView() clears the root and the bound fields.
 */
package io.galdavan.presentation.ui.screens.setup.playlistname;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import io.galdavan.app.R;

public final class PlaylistNameScreen extends PlaylistNameFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier injectionScope = new OnViewChangedNotifier();

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // rootView is null before onCreateView() and after onDestroyView(), and during those times
        // every lookup yields null.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this screen's notifier current while onCreate() runs, then puts the previous one back.
        final OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(injectionScope);
        injectMembers(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousScope);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // attachToRoot is false because the fragment framework adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_add_playlist, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // A later view creation binds these fields again, because the listener stays registered
        // with injectionScope and onViewCreated() notifies it again.
        super.onDestroyView();
        rootView = null;
        titleView = null;
        browseButton = null;
        nameEditText = null;
        actionButton = null;
    }

    private void injectMembers(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate() made current, which is injectionScope.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged() with this screen as the finder, so lookups search rootView.
        injectionScope.notifyViewChanged(this);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void onViewChanged(HasViews finder) {

        titleView = finder.internalFindViewById(R.id.title_textView);


        browseButton = finder.internalFindViewById(R.id.browseFileSystem_button);


        nameEditText = finder.internalFindViewById(R.id.value_editText);


        actionButton = finder.internalFindViewById(R.id.action_button);


        // The skip button is kept only as a local, so onDestroyView() has no field to clear for
        // it.
        View skipButton = finder.internalFindViewById(R.id.skip_button);


        if (actionButton != null) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlaylistNameScreen.this.onDoneClick();
                }
            });
        }

        if (skipButton != null) {
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PlaylistNameScreen.this.onCancelClick();
                }
            });
        }


        // Runs last, after every lookup, because it uses titleView, actionButton, nameEditText and
        // browseButton.
        configureViews();
    }

    public static class Builder extends FragmentBuilder<Builder, PlaylistNameFragment> {
        @Override
        public PlaylistNameFragment build() {
            final PlaylistNameScreen result = new PlaylistNameScreen();
            result.setArguments(args);
            return result;
        }
    }
}
