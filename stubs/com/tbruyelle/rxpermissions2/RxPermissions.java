// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2:rxpermissions, not served): only the
// members the app calls. request() answers from the app's real permission state.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import io.reactivex.Observable;

public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits true once when every given permission is granted to the app, false otherwise.
     */
    public Observable<Boolean> request(String... permissions) {
        // Never prompts, unlike RxPermissions, which asks the user for missing permissions.
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return Observable.just(false);
            }
        }
        return Observable.just(true);
    }
}
