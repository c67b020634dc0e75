package io.galdavan.presentation.ui.screens.setup.addplaylist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.galdavan.app.R;

/**
 * The concrete screen; it inflates fragment_add_playlist and binds views to the fields the base
 * class uses.
 */
public final class AddPlaylistViewFragment extends AddPlaylistFragment implements org.a.a.c.a_2,
		org.a.a.c.b_2 {

	private final org.a.a.c.c_2 viewBinder = new org.a.a.c.c_2();
	private View rootView;

	@Override
	public void f(Bundle bundle) {
		// The binder is made the current scope while super.f runs, and the previous one is
		// restored afterwards.
		org.a.a.c.c_2 previousScope = org.a.a.c.c_2.a(this.viewBinder);
		injectDependencies(bundle);
		super.f(bundle);
		org.a.a.c.c_2.a(previousScope);
	}

	@Override
	public <T extends View> T f(int id) {
		// Returns null before the view is created or after it is destroyed.
		return this.rootView == null ? null : (T) this.rootView.findViewById(id);
	}

	@Override
	public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		// The layout is inflated only when the parent returns no view.
		this.rootView = super.a(layoutInflater, viewGroup, bundle);
		if (this.rootView == null) {
			this.rootView = layoutInflater.inflate(R.layout.fragment_add_playlist, viewGroup, false);
		}
		return this.rootView;
	}

	@Override
	public void G() {
		super.G();
		// Views are dropped when the view is destroyed so the fragment holds no stale references;
		// null checks elsewhere depend on this.
		this.rootView = null;
		this.titleView = null;
		this.urlEditText = null;
		this.browseButton = null;
		this.statusLayout = null;
		this.skipButton = null;
		this.actionButton = null;
	}

	private void injectDependencies(Bundle bundle) {
		org.a.a.c.c_2.a((org.a.a.c.b_2) this);
	}

	@Override
	public void a(View view, Bundle bundle) {
		super.a(view, bundle);
		// Binding runs only after the view exists, so lookups in a(viewFinder) find their views.
		this.viewBinder.a((org.a.a.c.a_2) this);
	}

	public static AddPlaylistViewFragmentBuilder builder() {
		return new AddPlaylistViewFragmentBuilder();
	}

	public static class AddPlaylistViewFragmentBuilder extends org.a.a.a.c_2<AddPlaylistViewFragmentBuilder, AddPlaylistFragment> {

		public AddPlaylistFragment a() {
			AddPlaylistViewFragment addPlaylistViewFragment = new AddPlaylistViewFragment();
			addPlaylistViewFragment.b(this.a);
			return addPlaylistViewFragment;
		}
	}

	// Binds the views once the layout exists and wires up the click handlers
	@Override
	public void a(org.a.a.c.a_2 viewFinder) {
		this.titleView = viewFinder.f(R.id.title_textView);
		this.urlEditText = viewFinder.f(R.id.value_editText);
		this.browseButton = viewFinder.f(R.id.browseFileSystem_button);
		this.statusLayout = viewFinder.f(R.id.statusMessage_layout);
		this.skipButton = viewFinder.f(R.id.skip_button);
		this.actionButton = viewFinder.f(R.id.action_button);
		// Each listener is attached only when its view is in the layout.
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
		// These run last because they use views bound just above.
		showTitleAndHint();
		hideBrowseButtonOnTv();
	}
}
