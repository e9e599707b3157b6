// Stand-in for HMS maps (com.huawei.hms:maps), which no registry here serves: a circle the map keeps.
package com.huawei.hms.maps.model;

/**
 * All values are fixed when the circle is added, while the real Circle also has setters such as
 * setRadius and setCenter.
 */
public final class Circle {

    private final Runnable onRemove;
    private final LatLng center;
    private final double radius;
    private final int fillColor;
    private final int strokeColor;
    private final float strokeWidth;
    private final float zIndex;

    public Circle(CircleOptions options, Runnable onRemove) {
        this.onRemove = onRemove;
        center = options.center;
        radius = options.radius;
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
        strokeWidth = options.strokeWidth;
        zIndex = options.zIndex;
    }

    public void remove() {
        onRemove.run();
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public float getZIndex() {
        return zIndex;
    }
}
