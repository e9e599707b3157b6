// Stand-in for HMS location (com.huawei.hms:location), which no registry here serves: the answer of a
// settings check that found the device's location settings sufficient.
package com.huawei.hms.location;

public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
