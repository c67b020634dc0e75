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

/**
 * Wires the navigation screen's dependencies and injects them into NavigationBaseActivity.
 */
public final class NavigationComponentImpl implements NavigationComponent {
  private javax.inject.Provider<PreferencesStore> dataSourceProvider;

  private javax.inject.Provider<Provider> repositoryProvider;

  private javax.inject.Provider<NavigationView> presenterProvider;

  private javax.inject.Provider<NavigationDrawerPresenter> drawerHostProvider;

  private javax.inject.Provider<AppState> utilsProvider;

  private dagger.MembersInjector<NavigationBaseActivity> fragmentInjector;

  private NavigationComponentImpl(NavigationComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static NavigationComponentBuilder builder() {
    return new NavigationComponentBuilder();
  }

  /**
   * The order matters: the preferences store feeds the data provider, and both feed the navigation
   * presenter.
   */
  private void initialize(final NavigationComponentBuilder builder) {
    // The provider is built from the builder's appComponent module.
    this.dataSourceProvider =
        PreferencesStoreModule_Factory.create(builder.appComponent);

    this.repositoryProvider =
        ProviderFactory.create(
            builder.dataModule,
            dataSourceProvider);

    this.presenterProvider =
        NavigationModule_ProvidePresenterFactory.create(
            builder.adapter,
            repositoryProvider,
            dataSourceProvider);

    this.drawerHostProvider =
        NavigationModule_ProvideRouterFactory.create(builder.adapter);

    this.utilsProvider =
        ScreenStateFactory.create(builder.drawerHost);

    this.fragmentInjector =
        NavigationMembersInjector.create(
            presenterProvider, drawerHostProvider, utilsProvider);
  }

  @Override
  public void inject(NavigationBaseActivity activity) {
    fragmentInjector.injectMembers(activity);
  }

  public static final class NavigationComponentBuilder {
    private NavigationModule adapter;

    private ActivityModule drawerHost;

    private PreferencesStoreModule appComponent;

    private ProviderModule dataModule;

    private NavigationComponentBuilder() {}

    public NavigationComponent build() {
      // appComponent, adapter and drawerHost are required. dataModule gets a default
      // ProviderModule when it is not set.
      if (appComponent == null) {
        throw new IllegalStateException(PreferencesStoreModule.class.getCanonicalName() + " must be set");
      }
      if (dataModule == null) {
        this.dataModule = new ProviderModule();
      }
      if (adapter == null) {
        throw new IllegalStateException(NavigationModule.class.getCanonicalName() + " must be set");
      }
      if (drawerHost == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      return new NavigationComponentImpl(this);
    }

    public NavigationComponentBuilder setDrawerHost(ActivityModule drawerHost) {
      this.drawerHost = Preconditions.checkNotNull(drawerHost);
      return this;
    }

    public NavigationComponentBuilder setAdapter(NavigationModule adapter) {
      this.adapter = Preconditions.checkNotNull(adapter);
      return this;
    }

    public NavigationComponentBuilder setAppComponent(PreferencesStoreModule appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
