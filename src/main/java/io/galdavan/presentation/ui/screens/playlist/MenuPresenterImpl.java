/*
 * Presents the playlist menu. It lists the repository's playlists in the view, and when a playlist
 * is added it decides between opening setup and offering the premium purchase. The list is shown
 * as soon as the presenter is created. NavigationBaseActivity calls its onResume on purchase
 * updates and its onPause once premium is confirmed.
 */
package io.galdavan.presentation.ui.screens.playlist;

import android.content.Context;
import android.os.Bundle;

import io.galdavan.database.model.Category;
import io.galdavan.channels.Repository;
import io.galdavan.di.Provider;
import io.galdavan.presentation.ui.billing.AppSettings;
import io.galdavan.presentation.ui.screens.BasePresenter;

import java.util.ArrayList;

class MenuPresenterImpl extends BasePresenter<PlaylistView> implements PlaylistPresenter {
    private final Repository model;
    private final Provider provider;

    private Context context;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // onPlaylistImported doubles as the initial load, re-reading listPlaylists each time it
        // runs.
        onPlaylistImported();
    }

    MenuPresenterImpl(Context context,  Repository model, Provider provider) {
        this.model = model;
        this.context = context;
        this.provider = provider;

    }

    @Override
    public void onPlaylistImported() {
        showItems(model.listPlaylists());
    }

    // Called when the settings screen stops; the menu presenter holds no subscription or listener
    // to let go of.
    @Override
    public void release() {
    }

    private void showItems(io.realm.RealmResults<Category> list) {
        // Copies the result of listPlaylists into an ArrayList before handing it to the view.
        // getView() is not checked for null here.
        getView().showPlaylists(new ArrayList<Category>(list));
    }

    @Override
    public void loadPlaylists() {
        final boolean product = AppSettings.getInstance().isPremium();
        if(getView() != null) {
            getView().updatePurchaseButton();
        }
    }

    @Override
    public void onAddPlaylistClicked() {
        // Nothing happens when the repository or its list is null.
        if (model != null && model.listPlaylists() != null) {
            // Free users may keep at most one playlist. With 0 playlists setup opens; with 1 or
            // more, a non-premium user gets the purchase dialog and a premium user gets setup.
            boolean showPurchaseDialog = model.listPlaylists().size() >= 1 && !AppSettings.getInstance().isPremium();
            if (showPurchaseDialog) {
                if (getView() != null) {
                    getView().showPurchaseDialog();
                }
            } else {
                if(getView() != null) {
                    getView().openSetup();
                }
            }
        }
    }


    @Override
    public void onResume() {
        // Reached from NavigationBaseActivity.refreshMenuFragments when purchases update.
        if(getView() != null) {
            getView().showPurchaseDialog();
        }
    }

    @Override
    public void onPurchaseClicked() {
        final PlaylistView view = getView();
        // The purchase flow needs the hosting activity, so the click is ignored while the view is
        // detached or has no host.
        if (view != null && view.getHostActivity() != null) {
            AppSettings.getInstance().launchPurchaseFlow(view.getHostActivity(), "solarplayerpremium", null);
        }
    }

    @Override
    public void onPause() {
        // Reached from NavigationBaseActivity.resetMenuFragments once the user is confirmed
        // premium.
        final PlaylistView view = getView();
        view.updatePurchaseButton();
        view.openNavigation();
    }
}
