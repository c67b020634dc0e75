/*
 * Supplies the menu's presenter and adapter, both built around the Context given at construction.
 * Each call creates a new object, and the Repository and Provider for the presenter come from the
 * factory's providers.
 */
package io.galdavan.presentation.ui.screens.playlist;

import android.content.Context;

import io.galdavan.channels.Repository;
import io.galdavan.di.Provider;
import io.galdavan.presentation.ui.adapters.MenuAdapter;

class MenuModule {
    private final Context context;

    MenuModule(Context context) {
        this.context = context;
    }

    PlaylistPresenter createPresenter(Repository model, Provider provider) {
        return new MenuPresenterImpl(context,  model, provider);
    }

    MenuAdapter provideAdapter() {
        return new MenuAdapter(context);
    }

}
