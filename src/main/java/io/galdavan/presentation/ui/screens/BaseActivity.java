/*
 * Base screen that passes a presenter binder to its superclass and applies a forced TV layout when
 * it is created.
 */
package io.galdavan.presentation.ui.screens;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import io.galdavan.prefs.PreferencesStoreImpl;
import io.galdavan.presentation.ui.utils.AppState;
import io.galdavan.presentation.ui.utils.DialogManager;

@SuppressLint("Registered")
public class BaseActivity extends com.c.a.a.a.c.a_2 {
    PreferencesStoreImpl preferencesStore;
    AppState appState;
    protected final com.c.a.a.a.b.a.c_2 presenterBinder = new com.c.a.a.a.b.a.e_2();

    public BaseActivity() {
        // Field initializers run before the constructor body, so presenterBinder is already set
        // when it is handed over here.
        a((com.c.a.a.a.a.e_2) presenterBinder);
    }

    public void setDialogManager(DialogManager dialogManager) {
        a(dialogManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preferencesStore = new PreferencesStoreImpl(this);
        appState = new AppState(this);
        super.onCreate(savedInstanceState);
        // Only when the force-TV preference is set is television mode switched on and the screen
        // locked to landscape. Otherwise orientation is left unchanged.
        if (preferencesStore.isForceTvLayout()) {
            appState.setTelevisionMode(this, true,
                    false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

    }
}
