// Stand-in for HMS Core's availability check (com.huawei.hms:base), which no registry here serves.
// HMS Core is a device service; this stand-in answers as HMS Core present, so where Google Play
// services are absent (as under Robolectric) the app's own detection takes its HMS path.
package com.huawei.hms.api;

import android.content.Context;

public class HuaweiApiAvailability {

    /** ConnectionResult.SUCCESS */
    public static final int SUCCESS = 0;

    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return SUCCESS;
    }
}
