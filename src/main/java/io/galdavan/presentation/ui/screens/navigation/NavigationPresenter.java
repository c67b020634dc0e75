/*
 * Presenter that turns preference-store flags into drawer behaviour for its attached
 * NavigationHost. The force-TV-layout flag disables the drawer toggle, and the first-run flag
 * decides whether the drawer presenter's change callback fires.
 */
package io.galdavan.presentation.ui.screens.navigation;

import android.os.Bundle;

import io.galdavan.prefs.PreferencesStore;
import io.galdavan.di.Provider;
import io.galdavan.presentation.ui.screens.BasePresenter;

class NavigationPresenter extends BasePresenter<NavigationHost> implements NavigationView {

    private final Provider provider;
    private final PreferencesStore session;

    NavigationPresenter(Provider provider,
                        PreferencesStore session) {
        this.provider = provider;
        this.session = session;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showDrawerToggle() {
        refreshDrawerToggle();
    }

    @Override
    public void setDrawerToggleEnabled(boolean enabled) {
        // Marking first run done happens before the first-run check below, so an enabled call
        // updates the store before it is read.
        if (enabled) {
            session.markFirstRunDone();
        }
        if (session.isFirstRun()) {
            // If the host or its drawer presenter is absent, nothing happens.
            if (getView() != null && getView().getDrawerPresenter() != null) {
                getView().getDrawerPresenter().onDrawerChanged();
            }
        }
    }

    @Override
    public void refreshDrawerToggle() {
        getView().setDrawerEnabled(!session.isForceTvLayout());
    }

}
