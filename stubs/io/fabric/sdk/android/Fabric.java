// Stand-in for Fabric (io.fabric.sdk.android.Fabric): keeps the kits it is started with so they can be
// looked up; there is no crash-report server here, so nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Fabric {
    private static final Map<Class<?>, Kit> kits = new HashMap<>();
    private static Fabric singleton;

    public static synchronized Fabric with(Context context, Kit... newKits) {
        // Kits are only stored, never started, unlike Fabric, which initialises each kit.
        for (Kit kit : newKits) kits.put(kit.getClass(), kit);
        if (singleton == null) singleton = new Fabric();
        return singleton;
    }

    public static synchronized <T extends Kit> T getKit(Class<T> type) {
        if (singleton == null) throw new IllegalStateException("Must Initialize Fabric before using singleton()");
        return type.cast(kits.get(type));
    }
}
