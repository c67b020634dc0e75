/*
 * Concrete privacy policy fragment that inflates the web view layout and rebinds webView through
 * the view-change notifier. onCreate installs its own notifier while the base onCreate runs, so
 * this fragment's registration lands there. onViewCreated notifies it after the base class has
 * found the views and started loading, and onDestroyView drops the root view and webView.
 */
package io.galdavan.presentation.ui.screens.privacypolicy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PrivacyPolicyFragment extends PrivacyPolicyBaseFragment implements
    HasViews,
    OnViewChangedListener {
  private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();

  private View rootView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier oldScope = OnViewChangedNotifier.replaceNotifier(annotationHelper);
    injectDependencies(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(oldScope);
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, when there is no root view to
    // search.
    return rootView == null ? null : rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Keeps the base class's view if it made one; otherwise it inflates the privacy policy layout
    // without attaching it to container.
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      rootView = inflater.inflate(io.galdavan.app.R.layout.fragment_webview_privacy_policy, container, false);
    }
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    // Clearing webView makes a late onPageFinished in the base class skip its view updates.
    webView = null;
  }

  private void injectDependencies(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View parentView, Bundle savedInstanceState) {
    super.onViewCreated(parentView, savedInstanceState);
    // Runs after super, so onViewChanged assigns webView again with the same id lookup the base
    // class already made.
    annotationHelper.notifyViewChanged(this);
  }

  public static PrivacyPolicyFragment.PrivacyPolicyFragmentBuilder builder() {
    return (new PrivacyPolicyFragmentBuilder());
  }

  @Override
  public void onViewChanged(HasViews viewFinder) {
    webView = viewFinder.internalFindViewById(
      io.galdavan.app.R.id.webView
    );
  }

  public static class PrivacyPolicyFragmentBuilder extends FragmentBuilder<PrivacyPolicyFragmentBuilder, PrivacyPolicyBaseFragment> {
    public PrivacyPolicyFragmentBuilder() {
    }

    @Override
    public PrivacyPolicyBaseFragment build() {
      PrivacyPolicyFragment fragment_ = new PrivacyPolicyFragment();
      // args is the bundle collected by FragmentBuilder; the result is typed as the base class.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
