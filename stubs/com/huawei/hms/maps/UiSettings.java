// Stand-in for HMS maps (com.huawei.hms:maps), which no registry here serves: the map's control
// settings, kept as given.
package com.huawei.hms.maps;

import com.huawei.hms.maps.model.BitmapDescriptor;

/**
 * Only these settings exist; the real UiSettings also covers the compass and the scroll, zoom and
 * tilt gestures. Values set here only change what the getters return, not how the map behaves.
 */
public final class UiSettings {

    private boolean rotateGesturesEnabled = true;
    private boolean myLocationButtonEnabled = true;
    private boolean mapToolbarEnabled = true;
    private boolean zoomControlsEnabled = true;
    private int markerClusterTextColor = 0xFFFFFFFF;
    private BitmapDescriptor markerClusterIcon;
    private final int[] logoPadding = new int[4];

    UiSettings() {
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public int getMarkerClusterTextColor() {
        return markerClusterTextColor;
    }

    public void setMarkerClusterTextColor(int color) {
        markerClusterTextColor = color;
    }

    public BitmapDescriptor getMarkerClusterIcon() {
        return markerClusterIcon;
    }

    public void setMarkerClusterIcon(BitmapDescriptor icon) {
        markerClusterIcon = icon;
    }

    public void setLogoPadding(int left, int top, int right, int bottom) {
        logoPadding[0] = left;
        logoPadding[1] = top;
        logoPadding[2] = right;
        logoPadding[3] = bottom;
    }

    /** left, top, right, bottom */
    public int[] getLogoPadding() {
        return logoPadding.clone();
    }
}
