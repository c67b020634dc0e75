/*
 * Concrete add-playlist fragment that inflates its layout and binds the view fields and click
 * handlers declared by AddPlaylistFragment. In onCreate it registers itself with its own
 * OnViewChangedNotifier. When onViewCreated runs, that notifier calls onViewChanged, which looks
 * up each view on the stored root view. onDestroyView clears the root and every bound field, so
 * the parent's null check on statusLayout sees the view as gone. Instances come from the nested
 * builder, which attaches the collected arguments.
 */
package io.galdavan.presentation.ui.screens.setup.addplaylist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import io.galdavan.app.R;

public final class AddPlaylistViewFragment extends AddPlaylistFragment implements HasViews,
		OnViewChangedListener {

	private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
	private View rootView;

	@Override
	public void onCreate(Bundle bundle) {
		// The binder is made the current scope while super.onCreate runs, and the previous one is
		// restored afterwards.
		OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
		injectDependencies(bundle);
		super.onCreate(bundle);
		OnViewChangedNotifier.replaceNotifier(previousScope);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		// Gives null before onCreateView or after onDestroyView, so lookups in those windows leave
		// fields null.
		return this.rootView == null ? null : this.rootView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		// A view returned by the superclass wins; the layout is inflated only when it returns
		// null.
		this.rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
		if (this.rootView == null) {
			this.rootView = layoutInflater.inflate(R.layout.fragment_add_playlist, viewGroup, false);
		}
		return this.rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.rootView = null;
		this.titleView = null;
		this.urlEditText = null;
		this.browseButton = null;
		this.statusLayout = null;
		this.skipButton = null;
		this.actionButton = null;
	}

	/**
	 * Registers with whichever notifier is current, which is why onCreate swaps viewBinder in
	 * first; the bundle is not used.
	 */
	private void injectDependencies(Bundle bundle) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		// Binding runs only after the view exists, so lookups in onViewChanged(viewFinder) find their views.
		this.viewBinder.notifyViewChanged(this);
	}

	public static AddPlaylistViewFragmentBuilder builder() {
		return new AddPlaylistViewFragmentBuilder();
	}

	/**
	 * Builds the concrete fragment but returns it typed as AddPlaylistFragment, with the arguments
	 * gathered by the FragmentBuilder base.
	 */
	public static class AddPlaylistViewFragmentBuilder extends FragmentBuilder<AddPlaylistViewFragmentBuilder, AddPlaylistFragment> {

		@Override
		public AddPlaylistFragment build() {
			AddPlaylistViewFragment addPlaylistViewFragment = new AddPlaylistViewFragment();
			addPlaylistViewFragment.setArguments(args);
			return addPlaylistViewFragment;
		}
	}

	// Binds the views once the layout exists and wires up the click handlers
	@Override
	public void onViewChanged(HasViews viewFinder) {
		this.titleView = viewFinder.internalFindViewById(R.id.title_textView);
		this.urlEditText = viewFinder.internalFindViewById(R.id.value_editText);
		this.browseButton = viewFinder.internalFindViewById(R.id.browseFileSystem_button);
		this.statusLayout = viewFinder.internalFindViewById(R.id.statusMessage_layout);
		this.skipButton = viewFinder.internalFindViewById(R.id.skip_button);
		this.actionButton = viewFinder.internalFindViewById(R.id.action_button);
		// Each listener is attached only if its view was found, so a layout lacking one of these
		// buttons is tolerated here.
		if (this.actionButton != null) {
			this.actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddPlaylistViewFragment.this.onActionClicked();
				}
			});
		}
		if (this.browseButton != null) {
			this.browseButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddPlaylistViewFragment.this.onBrowseClicked();
				}
			});
		}
		if (this.skipButton != null) {
			this.skipButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					AddPlaylistViewFragment.this.onSkipClicked();
				}
			});
		}
		// These run after the fields are set because both read them; hideBrowseButtonOnTv may then
		// hide the browse button whose listener was just attached.
		showTitleAndHint();
		hideBrowseButtonOnTv();
	}
}
