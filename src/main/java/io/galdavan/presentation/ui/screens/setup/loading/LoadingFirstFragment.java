package io.galdavan.presentation.ui.screens.setup.loading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.galdavan.app.R;

/**
 * Concrete loading screen; it inflates fragment_loading_first and binds progressBar.
 */
public final class LoadingFirstFragment extends LoadingProgressFragment implements org.a.a.c.a_2,
		org.a.a.c.b_2 {

	private final org.a.a.c.c_2 viewBinder = new org.a.a.c.c_2();
	private View rootView;

	@Override
	public void f(Bundle bundle) {
		// The binder scope is swapped in for the parent setup and restored afterwards.
		org.a.a.c.c_2 previousScope = org.a.a.c.c_2.a(this.viewBinder);
		injectDependencies(bundle);
		super.f(bundle);
		org.a.a.c.c_2.a(previousScope);
	}

	@Override
	public <T extends View> T f(int id) {
		return this.rootView == null ? null : (T) this.rootView.findViewById(id);
	}

	@Override
	public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		this.rootView = super.a(layoutInflater, viewGroup, bundle);
		if (this.rootView == null) {
			this.rootView = layoutInflater.inflate(R.layout.fragment_loading_first, viewGroup, false);
		}
		return this.rootView;
	}

	@Override
	public void G() {
		super.G();
		this.rootView = null;
		// The reference is cleared with the view, so setProgress must not be called until the view
		// is created again.
		this.progressBar = null;
	}

	private void injectDependencies(Bundle bundle) {
		org.a.a.c.c_2.a((org.a.a.c.b_2) this);
	}

	@Override
	public void a(View view, Bundle bundle) {
		super.a(view, bundle);
		this.viewBinder.a((org.a.a.c.a_2) this);
	}

	public static LoadingFirstFragmentBuilder builder() {
		return new LoadingFirstFragmentBuilder();
	}

	public static class LoadingFirstFragmentBuilder extends org.a.a.a.c_2<LoadingFirstFragmentBuilder, LoadingProgressFragment> {

		public LoadingProgressFragment a() {
			LoadingFirstFragment loadingFirstFragment = new LoadingFirstFragment();
			loadingFirstFragment.b(this.a);
			return loadingFirstFragment;
		}
	}

	@Override
	public void a(org.a.a.c.a_2 viewFinder) {
		this.progressBar = viewFinder.f(R.id.progressBar);
	}
}
