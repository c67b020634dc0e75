/*
 * Concrete loading screen that inflates the first-run loading layout and binds the progress bar
 * for LoadingProgressFragment. onCreate registers it with its own notifier while the superclass
 * runs, and onViewCreated then triggers onViewChanged to look up the bar. onDestroyView clears the
 * root and the progress bar. Instances come from the nested builder, typed as
 * LoadingProgressFragment.
 */
package io.galdavan.presentation.ui.screens.setup.loading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import io.galdavan.app.R;

public final class LoadingFirstFragment extends LoadingProgressFragment implements HasViews,
		OnViewChangedListener {

	private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
	private View rootView;

	@Override
	public void onCreate(Bundle bundle) {
		// viewBinder is the current notifier only around super.onCreate; the previous notifier is
		// put back afterwards.
		OnViewChangedNotifier previousScope = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
		injectDependencies(bundle);
		super.onCreate(bundle);
		OnViewChangedNotifier.replaceNotifier(previousScope);
	}

	@Override
	public <T extends View> T internalFindViewById(int id) {
		return this.rootView == null ? null : this.rootView.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		// A view from the superclass takes precedence; the layout is inflated only when it returns
		// null.
		this.rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
		if (this.rootView == null) {
			this.rootView = layoutInflater.inflate(R.layout.fragment_loading_first, viewGroup, false);
		}
		return this.rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.rootView = null;
		// After this, setProgress needs the view to be bound again, since progressBar is null
		// until the next onViewChanged.
		this.progressBar = null;
	}

	private void injectDependencies(Bundle bundle) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		this.viewBinder.notifyViewChanged(this);
	}

	public static LoadingFirstFragmentBuilder builder() {
		return new LoadingFirstFragmentBuilder();
	}

	public static class LoadingFirstFragmentBuilder extends FragmentBuilder<LoadingFirstFragmentBuilder, LoadingProgressFragment> {

		@Override
		public LoadingProgressFragment build() {
			LoadingFirstFragment loadingFirstFragment = new LoadingFirstFragment();
			loadingFirstFragment.setArguments(args);
			return loadingFirstFragment;
		}
	}

	@Override
	public void onViewChanged(HasViews viewFinder) {
		// Leaves progressBar null if the layout has no view with this id.
		this.progressBar = viewFinder.internalFindViewById(R.id.progressBar);
	}
}
