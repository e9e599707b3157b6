// Stand-in for HMS maps (com.huawei.hms:maps), which no registry here serves: a marker the map keeps
// with its position, icon, anchor, z-index and tag.
package com.huawei.hms.maps.model;

/**
 * The real Marker also has title, snippet, visibility, alpha, rotation and dragging, and none of
 * these exist here.
 */
public final class Marker {

    /** What a marker tells the map that holds it. */
    public interface Owner {
        void onRemove(Marker marker);

        void onShowInfoWindow(Marker marker);

        void onHideInfoWindow(Marker marker);

        boolean isInfoWindowShown(Marker marker);
    }

    private final String id;
    private final Owner owner;
    private volatile LatLng position;
    private volatile BitmapDescriptor icon;
    private volatile float anchorU;
    private volatile float anchorV;
    private volatile float zIndex;
    private final boolean clusterable;
    private volatile Object tag;

    public Marker(String id, MarkerOptions options, Owner owner) {
        this.id = id;
        this.owner = owner;
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        zIndex = options.zIndex;
        clusterable = options.clusterable;
    }

    public String getId() {
        return id;
    }

    public void remove() {
        owner.onRemove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setMarkerAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public boolean isClusterable() {
        return clusterable;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void showInfoWindow() {
        owner.onShowInfoWindow(this);
    }

    public void hideInfoWindow() {
        owner.onHideInfoWindow(this);
    }

    public boolean isInfoWindowShown() {
        return owner.isInfoWindowShown(this);
    }
}
