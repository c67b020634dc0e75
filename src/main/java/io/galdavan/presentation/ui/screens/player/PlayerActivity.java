/*
 * Hosts the player fragment for one channel and forwards key presses to it. onCreate puts a
 * PlayerFragment built with channelId into the playerContentView container. onKeyDown looks that
 * fragment up again by container id for each non-back key.
 */
package io.galdavan.presentation.ui.screens.player;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import io.galdavan.app.R;
import io.galdavan.presentation.ui.screens.BaseActivity;
import io.galdavan.presentation.ui.screens.navigation.FragmentKeyHandler;
import io.galdavan.presentation.ui.screens.player.control.PlayerFragment;
import io.galdavan.presentation.ui.screens.player.control.PlayerFragment_;

@SuppressLint("Registered")
public class PlayerActivity extends BaseActivity {
    
    /**
     * Nothing here assigns it. A subclass must set it before onCreate runs, because its value is
     * captured when the fragment is built.
     */
    protected String channelId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.playerContentView, PlayerFragment_.builder().channelId(channelId).build());

        transaction.commit();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is never forwarded, but every key, Back included, still goes to the superclass,
        // whose result is returned.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            FragmentKeyHandler playerFragment = findPlayerFragment();
            if (playerFragment != null) {
                playerFragment.handleKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private PlayerFragment findPlayerFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.playerContentView);
        // Returns null when the container is empty or holds another fragment type.
        if (fragment instanceof PlayerFragment) {
            return (PlayerFragment) fragment;
        }
        return null;
    }
}
