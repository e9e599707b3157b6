// Stand-in for HMS location (com.huawei.hms:location), which no registry here serves.
package com.huawei.hms.location;

public abstract class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }
}
