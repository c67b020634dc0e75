// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), Fabric's crash-report kit: there is no
// report server here; crash() throws the test crash as the kit does.
package com.crashlytics.android;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    public void crash() {
        throw new RuntimeException("This is a test crash caused by calling .crash() in your Android app.");
    }
}
