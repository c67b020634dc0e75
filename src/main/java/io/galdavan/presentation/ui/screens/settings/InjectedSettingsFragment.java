/*
 * Wires the settings fragment's view into its base class. onCreate registers this fragment as a
 * view-changed listener on its own notifier, which is swapped in only while super.onCreate runs.
 * Once onViewCreated fires, the notifier calls onViewChanged, which finds the RecyclerView in the
 * root view and runs setupRecyclerView. The root view comes from the base onCreateView or, when
 * that returns null, is inflated from the settings layout. onDestroyView drops the root view and
 * RecyclerView, so lookups return null until the view is recreated.
 */
package io.galdavan.presentation.ui.screens.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.galdavan.app.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InjectedSettingsFragment extends SettingsFragment implements HasViews, OnViewChangedListener {
  private View rootView;

  private final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
     // The static notifier is replaced so that the registration in bindInjections lands on this
     // fragment's own injectionHelper. The previous notifier is put back after super.onCreate so
     // that later registrations elsewhere are not caught here.
     OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injectionHelper);
     bindInjections(savedInstanceState);
     super.onCreate(savedInstanceState);
     OnViewChangedNotifier.replaceNotifier(previous);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
     // Returns null before onCreateView has run and after onDestroyView, when no root view is
     // held.
     return rootView == null ? null : rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      this.rootView = inflater.inflate(R.layout.fragment_settings, container, false);
    }
    return this.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    rootView = null;
    recyclerView = null;
  }

  private void bindInjections(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Triggers the view lookup in onViewChanged(finder) once the view exists, which then sets up the
    // RecyclerView.
    injectionHelper.notifyViewChanged(this);
  }

  public static InjectedSettingsFragmentBuilder builder() {
    return new InjectedSettingsFragmentBuilder();
  }

  @Override
  public void onViewChanged(HasViews finder) {
    recyclerView = finder.internalFindViewById(R.id.recyclerView);
    setupRecyclerView();
  }

  /**
   * Typed to SettingsFragment so callers receive the base type, while the object actually built is
   * this injected subclass with the builder's argument bundle.
   */
  public static class InjectedSettingsFragmentBuilder extends FragmentBuilder<InjectedSettingsFragmentBuilder, SettingsFragment> {
    public SettingsFragment build() {
      SettingsFragment fragment_ = new InjectedSettingsFragment();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
