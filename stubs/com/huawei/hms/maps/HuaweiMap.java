// Stand-in for HMS maps' HuaweiMap (com.huawei.hms:maps), which no registry here serves. The map is a
// renderer; this stand-in draws no tiles but keeps everything it is given (markers with their tags,
// positions and icons, circles, polylines, polygons, camera, padding, style, ui settings, listeners),
// works out the visible region from the camera and the view size (web Mercator, 256dp tiles), reports
// camera idle after each camera move as the real map does, and lets a run deliver a user's marker
// click, map click or info-window click through the listeners the app set (clickMarker, clickMap,
// clickInfoWindow).
package com.huawei.hms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.maps.model.CameraPosition;
import com.huawei.hms.maps.model.Circle;
import com.huawei.hms.maps.model.CircleOptions;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.LatLngBounds;
import com.huawei.hms.maps.model.MapStyleOptions;
import com.huawei.hms.maps.model.Marker;
import com.huawei.hms.maps.model.MarkerOptions;
import com.huawei.hms.maps.model.Polygon;
import com.huawei.hms.maps.model.PolygonOptions;
import com.huawei.hms.maps.model.Polyline;
import com.huawei.hms.maps.model.PolylineOptions;
import com.huawei.hms.maps.model.VisibleRegion;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class HuaweiMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnInfoWindowCloseListener {
        void onInfoWindowClose(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    private static final double TILE_DP = 256.0;

    private final ViewGroup view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final AtomicInteger ids = new AtomicInteger();
    private final UiSettings uiSettings = new UiSettings();

    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Circle> circles = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private final List<Polygon> polygons = new CopyOnWriteArrayList<>();

    private volatile CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0f, 0f);
    private final int[] padding = new int[4];
    private volatile boolean markersClustering;
    private volatile boolean myLocationEnabled;
    private volatile MapStyleOptions mapStyle;

    private volatile OnMapClickListener onMapClickListener;
    private volatile OnMarkerClickListener onMarkerClickListener;
    private volatile OnCameraIdleListener onCameraIdleListener;
    private volatile OnInfoWindowClickListener onInfoWindowClickListener;
    private volatile OnInfoWindowCloseListener onInfoWindowCloseListener;
    private volatile InfoWindowAdapter infoWindowAdapter;

    private Marker infoWindowMarker;
    private View infoWindowView;

    private final Marker.Owner markerOwner = new Marker.Owner() {
        @Override
        public void onRemove(Marker marker) {
            if (markers.remove(marker)) closeInfoWindow(marker, false);
        }

        @Override
        public void onShowInfoWindow(Marker marker) {
            showInfoWindow(marker);
        }

        @Override
        public void onHideInfoWindow(Marker marker) {
            closeInfoWindow(marker, true);
        }

        @Override
        public boolean isInfoWindowShown(Marker marker) {
            synchronized (HuaweiMap.this) {
                return infoWindowMarker == marker;
            }
        }
    };

    HuaweiMap(ViewGroup view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- objects on the map

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + ids.getAndIncrement(), options, markerOwner);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle[] circle = new Circle[1];
        circle[0] = new Circle(options, () -> circles.remove(circle[0]));
        circles.add(circle[0]);
        return circle[0];
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline[] polyline = new Polyline[1];
        polyline[0] = new Polyline(options, () -> polylines.remove(polyline[0]));
        polylines.add(polyline[0]);
        return polyline[0];
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon[] polygon = new Polygon[1];
        polygon[0] = new Polygon(options, () -> polygons.remove(polygon[0]));
        polygons.add(polygon[0]);
        return polygon[0];
    }

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }

    public List<Circle> getCircles() {
        return Collections.unmodifiableList(circles);
    }

    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(polylines);
    }

    public List<Polygon> getPolygons() {
        return Collections.unmodifiableList(polygons);
    }

    // ---- map state

    public void setMarkersClustering(boolean clustering) {
        markersClustering = clustering;
    }

    public boolean isMarkersClustering() {
        return markersClustering;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Always returns true, even for a style the real map would reject as unparsable. The style is
     * only stored, and nothing is drawn with it.
     */
    public boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        return true;
    }

    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        synchronized (padding) {
            padding[0] = left;
            padding[1] = top;
            padding[2] = right;
            padding[3] = bottom;
        }
    }

    /** left, top, right, bottom */
    public int[] getPadding() {
        synchronized (padding) {
            return padding.clone();
        }
    }

    // ---- listeners

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnInfoWindowCloseListener(OnInfoWindowCloseListener listener) {
        onInfoWindowCloseListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    // ---- camera

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Only the idle callback fires, posted to the main thread after the new position is already
     * set. The real map also reports camera move start and camera move, and this class has no
     * listeners for those.
     */
    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.move.apply(this);
        main.post(this::notifyCameraIdle);
    }

    /** The stand-in has no animation: the camera arrives at once and then goes idle. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * The returned projection carries only the visible region. The real one also converts between
     * screen points and LatLng.
     */
    public Projection getProjection() {
        CameraPosition camera = cameraPosition;
        double world = worldPx(camera.zoom);
        double[] center = viewportCenterPx();
        double cx = lngToX(camera.target.longitude);
        double cy = latToY(camera.target.latitude);
        // Edges past the antimeridian are clamped to ±180 by xToLng rather than wrapped. At low
        // zoom the region therefore stops at the date line, where the real map's bounds would
        // cross it.
        double west = xToLng(cx - center[0] / world);
        double east = xToLng(cx + (widthPx() - center[0]) / world);
        double north = yToLat(cy - center[1] / world);
        double south = yToLat(cy + (heightPx() - center[1]) / world);
        return new Projection(new VisibleRegion(new LatLngBounds(new LatLng(south, west), new LatLng(north, east))));
    }

    CameraPosition positionFitting(LatLngBounds bounds, int paddingPx) {
        int[] pad = getPadding();
        double width = widthPx() - pad[0] - pad[2] - 2.0 * paddingPx;
        double height = heightPx() - pad[1] - pad[3] - 2.0 * paddingPx;
        double x1 = lngToX(bounds.southwest.longitude);
        double x2 = lngToX(bounds.northeast.longitude);
        double y1 = latToY(bounds.northeast.latitude);
        double y2 = latToY(bounds.southwest.latitude);
        double tile = TILE_DP * density();
        // A box whose west longitude lies east of its east longitude counts as zero width, so that
        // axis fits at MAX_ZOOM. The real map would instead fit the span across the antimeridian.
        double zoomX = x2 > x1 ? log2(width / ((x2 - x1) * tile)) : MAX_ZOOM;
        double zoomY = y2 > y1 ? log2(height / ((y2 - y1) * tile)) : MAX_ZOOM;
        LatLng target = new LatLng(yToLat((y1 + y2) / 2), xToLng((x1 + x2) / 2));
        return new CameraPosition(target, clampZoom((float) Math.min(zoomX, zoomY)), 0f, 0f);
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    void notifyCameraIdle() {
        OnCameraIdleListener listener = onCameraIdleListener;
        if (listener != null) listener.onCameraIdle();
    }

    // ---- what a user does on the map (delivered by a run)

    /**
     * A tap on a marker. The app's listener sees it first; when it does not consume the tap, the map
     * centres on the marker and opens its info window. Returns whether the listener consumed it.
     */
    public boolean clickMarker(Marker marker) {
        OnMarkerClickListener listener = onMarkerClickListener;
        if (listener != null && listener.onMarkerClick(marker)) return true;
        showInfoWindow(marker);
        moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        return false;
    }

    /** A tap on the map away from markers: closes an open info window, then tells the listener. */
    public void clickMap(LatLng latLng) {
        Marker shown;
        synchronized (this) {
            shown = infoWindowMarker;
        }
        if (shown != null) closeInfoWindow(shown, true);
        OnMapClickListener listener = onMapClickListener;
        if (listener != null) listener.onMapClick(latLng);
    }

    /** A tap on the open info window. */
    public void clickInfoWindow() {
        Marker shown;
        synchronized (this) {
            shown = infoWindowMarker;
        }
        OnInfoWindowClickListener listener = onInfoWindowClickListener;
        if (shown != null && listener != null) listener.onInfoWindowClick(shown);
    }

    /** The marker whose info window is open, or null. */
    public synchronized Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    // ---- info window

    private void showInfoWindow(Marker marker) {
        // With no adapter, or an adapter returning null from both methods, no window opens at all.
        // The real map then shows its default window built from the marker's title and snippet,
        // which this Marker does not have.
        InfoWindowAdapter adapter = infoWindowAdapter;
        View window = null;
        if (adapter != null) {
            window = adapter.getInfoWindow(marker);
            if (window == null) window = adapter.getInfoContents(marker);
        }
        if (window == null) return;
        Marker previous;
        synchronized (this) {
            previous = infoWindowMarker;
        }
        if (previous != null && previous != marker) closeInfoWindow(previous, true);
        View shownView = window;
        synchronized (this) {
            infoWindowMarker = marker;
            infoWindowView = shownView;
        }
        // The view is centred in the map frame rather than anchored above the marker as the real
        // info window is. It does not follow the marker or the camera.
        main.post(() -> {
            if (shownView.getParent() == null) {
                view.addView(shownView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        });
    }

    private void closeInfoWindow(Marker marker, boolean notify) {
        View shownView;
        synchronized (this) {
            if (infoWindowMarker != marker) return;
            infoWindowMarker = null;
            shownView = infoWindowView;
            infoWindowView = null;
        }
        if (shownView != null) main.post(() -> view.removeView(shownView));
        OnInfoWindowCloseListener listener = onInfoWindowCloseListener;
        if (notify && listener != null) listener.onInfoWindowClose(marker);
    }

    // ---- web Mercator, x and y in [0, 1)

    private float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    private int widthPx() {
        int width = view.getWidth();
        return width > 0 ? width : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int heightPx() {
        int height = view.getHeight();
        return height > 0 ? height : view.getResources().getDisplayMetrics().heightPixels;
    }

    /** Where the camera target sits in the view: the centre of the area inside the padding. */
    private double[] viewportCenterPx() {
        int[] pad = getPadding();
        return new double[]{
                pad[0] + (widthPx() - pad[0] - pad[2]) / 2.0,
                pad[1] + (heightPx() - pad[1] - pad[3]) / 2.0
        };
    }

    private double worldPx(float zoom) {
        return TILE_DP * density() * Math.pow(2, zoom);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static double lngToX(double lng) {
        return (lng + 180.0) / 360.0;
    }

    private static double xToLng(double x) {
        return Math.max(-180.0, Math.min(180.0, x * 360.0 - 180.0));
    }

    private static double latToY(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double yToLat(double y) {
        double clamped = Math.max(0.0, Math.min(1.0, y));
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * clamped))));
    }
}
