// Stand-in for HMS maps (com.huawei.hms:maps), which no registry here serves. The stand-in map needs
// no engine, so initialising only records that it happened.
package com.huawei.hms.maps;

import android.content.Context;

public final class MapsInitializer {

    private static boolean initialized;

    private MapsInitializer() {
    }

    public static synchronized void initialize(Context context) {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
