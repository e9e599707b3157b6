// Stand-in for HMS base's SystemUtils (com.huawei.hms:base), which no registry here serves.
package com.huawei.hms.android;

import android.os.Build;

public final class SystemUtils {

    private SystemUtils() {
    }

    /** Whether the device is made by Huawei, from the build's manufacturer. */
    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
