/*
 * Supplies the navigation presenter and the router, building a new instance on every call. The
 * router is bound to the activity passed at construction.
 */
package io.galdavan.presentation.ui.screens.navigation;

import android.app.Activity;

import io.galdavan.prefs.PreferencesStore;
import io.galdavan.di.Provider;

class NavigationModule {
  private final Activity activity;

  NavigationModule(Activity activity) {
    this.activity = activity;
  }

  NavigationView provideNavigationPresenter(Provider provider,
      PreferencesStore session) {
    return new NavigationPresenter(provider, session);
  }

  NavigationDrawerPresenter provideRouter() {
    return new NavigationRouter(activity);
  }
}
