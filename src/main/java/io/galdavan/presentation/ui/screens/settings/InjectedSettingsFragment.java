package io.galdavan.presentation.ui.screens.settings;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.galdavan.app.R;

/**
 * Adds view lookup and injection on top of SettingsFragment, inflating fragment_settings when the
 * parent returns no view.
 */
public final class InjectedSettingsFragment extends SettingsFragment implements org.a.a.c.a_2, org.a.a.c.b_2 {
  private View rootView;

  private final org.a.a.c.c_2 injectionHelper = new org.a.a.c.c_2();

  @Override
  public void onCreate(Bundle savedInstanceState) {
     // Makes this fragment's helper current while the superclass runs onCreate, then restores the
     // previous helper so nested setup is not affected.
     org.a.a.c.c_2 previous = org.a.a.c.c_2.a(injectionHelper);
     bindInjections(savedInstanceState);
     super.onCreate(savedInstanceState);
     org.a.a.c.c_2.a(previous);
  }

  @Override
  public <T extends View> T f(int id) {
     // Returns null before onCreateView and after onDestroyView, when no root view exists.
     return rootView == null ? null : (T) rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.fragment_settings, container, false);
    }
    return this.rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops view references so the destroyed view hierarchy is not kept alive while the fragment
    // lives on.
    rootView = null;
    recyclerView = null;
  }

  private void bindInjections(Bundle savedInstanceState) {
    org.a.a.c.c_2.a((org.a.a.c.b_2) this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Triggers the view lookup in a(finder) once the view exists, which then sets up the
    // RecyclerView.
    injectionHelper.a((org.a.a.c.a_2) this);
  }

  public static InjectedSettingsFragmentBuilder builder() {
    return new InjectedSettingsFragmentBuilder();
  }

  @Override
  public void a(org.a.a.c.a_2 finder) {
    recyclerView = (RecyclerView) finder.f(R.id.recyclerView);
    setupRecyclerView();
  }

  public static class InjectedSettingsFragmentBuilder extends org.a.a.a.c_2<InjectedSettingsFragmentBuilder, SettingsFragment> {
    public SettingsFragment a() {
      SettingsFragment fragment_ = new InjectedSettingsFragment();
      fragment_.b(a);
      return fragment_;
    }
  }
}
