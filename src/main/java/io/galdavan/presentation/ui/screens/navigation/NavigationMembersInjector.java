/*
 * Fills the navigation view, drawer presenter and app state fields of a NavigationBaseActivity
 * from three providers given at construction. The static create method and the constructor are
 * interchangeable. injectMembers pulls one value from each provider on every call and writes it
 * straight into the activity's fields.
 */
package io.galdavan.presentation.ui.screens.navigation;

import dagger.MembersInjector;
import io.galdavan.presentation.ui.utils.AppState;

import javax.inject.Provider;

public final class NavigationMembersInjector implements MembersInjector<NavigationBaseActivity> {

    private final Provider<NavigationView> presenterProvider;

    private final Provider<NavigationDrawerPresenter> routerProvider;

    private final Provider<AppState> appStateProvider;

  public NavigationMembersInjector(
      Provider<NavigationView> presenterProvider,
      Provider<NavigationDrawerPresenter> routerProvider,
      Provider<AppState> appStateProvider) {
    // These checks run only when assertions are enabled with -ea. Otherwise a null provider is
    // stored and fails later with a NullPointerException inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert appStateProvider != null;
    this.appStateProvider = appStateProvider;
  }

  public static MembersInjector<NavigationBaseActivity> create(
      Provider<NavigationView> presenterProvider,
      Provider<NavigationDrawerPresenter> routerProvider,
      Provider<AppState> appStateProvider) {
    return new NavigationMembersInjector(
        presenterProvider,
        routerProvider,
        appStateProvider);
  }

  @Override
  public void injectMembers(NavigationBaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.navigationView = presenterProvider.get();
    instance.drawerPresenter = routerProvider.get();
    instance.deviceInfo = appStateProvider.get();
  }
}
