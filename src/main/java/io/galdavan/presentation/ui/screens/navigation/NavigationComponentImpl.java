/*
 * Builds the dependency graph for the navigation screen and injects it into
 * NavigationBaseActivity. The builder checks that the required modules are present. The
 * constructor then creates the providers in an order where each exists before any provider that
 * takes it. inject hands the activity to a members injector built from the view, drawer presenter
 * and app-state providers.
 */
package io.galdavan.presentation.ui.screens.navigation;

import dagger.internal.Preconditions;
import io.galdavan.prefs.PreferencesStore;
import io.galdavan.prefs.PreferencesStoreModule;
import io.galdavan.prefs.PreferencesStoreModule_Factory;
import io.galdavan.di.Provider;
import io.galdavan.di.ProviderFactory;
import io.galdavan.di.ProviderModule;
import io.galdavan.presentation.ui.screens.ActivityModule;
import io.galdavan.presentation.ui.screens.ScreenStateFactory;
import io.galdavan.presentation.ui.utils.AppState;

public final class NavigationComponentImpl implements NavigationComponent {
  private javax.inject.Provider<PreferencesStore> preferencesStoreProvider;

  private javax.inject.Provider<Provider> providerProvider;

  private javax.inject.Provider<NavigationView> presenterProvider;

  private javax.inject.Provider<NavigationDrawerPresenter> routerProvider;

  private javax.inject.Provider<AppState> appStateProvider;

  private dagger.MembersInjector<NavigationBaseActivity> activityInjector;

  private NavigationComponentImpl(NavigationComponentBuilder builder) {
    // The assert runs only when assertions are enabled; build always passes its own builder here.
    assert builder != null;
    initialize(builder);
  }

  public static NavigationComponentBuilder builder() {
    return new NavigationComponentBuilder();
  }

  private void initialize(final NavigationComponentBuilder builder) {
    // The provider is built from the builder's preferencesStoreModule.
    this.preferencesStoreProvider =
        PreferencesStoreModule_Factory.create(builder.preferencesStoreModule);

    // Takes the preferences store provider, which is why that one is created first; the presenter
    // provider below takes both.
    this.providerProvider =
        ProviderFactory.create(
            builder.providerModule,
            preferencesStoreProvider);

    this.presenterProvider =
        NavigationModule_ProvidePresenterFactory.create(
            builder.navigationModule,
            providerProvider,
            preferencesStoreProvider);

    this.routerProvider =
        NavigationModule_ProvideRouterFactory.create(builder.navigationModule);

    this.appStateProvider =
        ScreenStateFactory.create(builder.activityModule);

    // Created last because it takes three of the providers built above.
    this.activityInjector =
        NavigationMembersInjector.create(
            presenterProvider, routerProvider, appStateProvider);
  }

  @Override
  public void inject(NavigationBaseActivity activity) {
    // Reached from NavigationBaseActivity.onCreate before anything else there runs.
    activityInjector.injectMembers(activity);
  }

  public static final class NavigationComponentBuilder {
    private NavigationModule navigationModule;

    private ActivityModule activityModule;

    private PreferencesStoreModule preferencesStoreModule;

    private ProviderModule providerModule;

    private NavigationComponentBuilder() {}

    /**
     * The checks run in the order written, so when several modules are missing, the preferences
     * store module's exception is the one thrown.
     */
    public NavigationComponent build() {
      // preferencesStoreModule, navigationModule and activityModule are required. providerModule
      // gets a default ProviderModule when it is not set.
      if (preferencesStoreModule == null) {
        throw new IllegalStateException(PreferencesStoreModule.class.getCanonicalName() + " must be set");
      }
      if (providerModule == null) {
        this.providerModule = new ProviderModule();
      }
      if (navigationModule == null) {
        throw new IllegalStateException(NavigationModule.class.getCanonicalName() + " must be set");
      }
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      return new NavigationComponentImpl(this);
    }

    /**
     * checkNotNull throws at once on null, so the null checks in build only catch modules that
     * were never set.
     */
    public NavigationComponentBuilder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public NavigationComponentBuilder navigationModule(NavigationModule navigationModule) {
      this.navigationModule = Preconditions.checkNotNull(navigationModule);
      return this;
    }

    public NavigationComponentBuilder preferencesStoreModule(PreferencesStoreModule preferencesStoreModule) {
      this.preferencesStoreModule = Preconditions.checkNotNull(preferencesStoreModule);
      return this;
    }
  }
}
