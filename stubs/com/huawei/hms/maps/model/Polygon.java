// Stand-in for HMS maps (com.huawei.hms:maps), which no registry here serves: an area the map keeps.
package com.huawei.hms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polygon {

    private final Runnable onRemove;
    private final List<LatLng> points;
    private final int fillColor;
    private final int strokeColor;
    private final float strokeWidth;
    private final float zIndex;

    public Polygon(PolygonOptions options, Runnable onRemove) {
        this.onRemove = onRemove;
        // Points and style are fixed here; HMS Polygon also changes them in place through setters
        // such as setPoints.
        points = Collections.unmodifiableList(new ArrayList<>(options.points));
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
        strokeWidth = options.strokeWidth;
        zIndex = options.zIndex;
    }

    public void remove() {
        onRemove.run();
    }

    public List<LatLng> getPoints() {
        return points;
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
