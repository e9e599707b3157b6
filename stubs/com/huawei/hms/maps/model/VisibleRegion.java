// Stand-in for HMS maps (com.huawei.hms:maps), which no registry here serves: the part of the map the
// view shows.
package com.huawei.hms.maps.model;

public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
