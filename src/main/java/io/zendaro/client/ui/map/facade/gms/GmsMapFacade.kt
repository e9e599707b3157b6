/*
 * Drives a Google Map for the main map screen on top of the lite facade: it draws scooters,
 * parkings, areas, a selected-parking circle and temporary location markers, and turns map events
 * into relay emissions. The init block wires four MapClusterManager instances over one
 * MarkerManager, each with its own renderer and click handling, and hooks camera idle, map click
 * and info window listeners that push into the relays given to the constructor. Show methods hand
 * new lists to a manager or diff shapes kept in fields, and clear undoes all of it before
 * delegating to the base class.
 */
package io.zendaro.client.ui.map.facade.gms

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.content.ContextCompat
import com.gojuno.koptional.Optional
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.collections.MarkerManager
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.Relay
import io.zendaro.client.common.ext.gms.toLatLng
import io.zendaro.client.common.ext.gms.toLocation
import io.zendaro.client.common.ext.gms.toMapBounds
import io.zendaro.client.common.ext.toLocation
import io.zendaro.client.common.ext.resolveColor
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.data.network.dto.Parking
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.ui.map.FakeMapMarker
import io.zendaro.client.ui.map.MapArea
import io.zendaro.client.ui.map.ParkingMapMarker
import io.zendaro.client.ui.map.ScooterMapMarker
import io.zendaro.client.ui.map.cluster.MapClusterHelper
import io.zendaro.client.ui.map.cluster.MapMarkerHelper
import io.zendaro.client.ui.map.cluster.gms.MapClusterItem
import io.zendaro.client.ui.map.cluster.gms.MapClusterManager
import io.zendaro.client.ui.map.cluster.gms.render.MapClusterRenderer
import io.zendaro.client.ui.map.cluster.gms.render.MapMarkerRenderer
import io.zendaro.client.ui.map.facade.MapFacade
import io.zendaro.client.ui.map.map.MapPosition
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * The four relays come from the caller and only receive events from here; the facade never reads
 * them.
 */
internal class GmsMapFacade(
    private val context: Context,
    private val map: GoogleMap,
    position: MapPosition?,
    onMapIdle: Relay<MapPosition>,
    onMapClick: Relay<Location>,
    onScooterMarkerClick: Relay<Scooter>,
    onParkingMarkerClick: Relay<Parking>
) : GmsMapLiteFacade(context, map, position), MapFacade {

    private val mapIdleRelay = onMapIdle
    private val mapClickRelay = onMapClick
    private val scooterClickRelay = onScooterMarkerClick
    private val parkingClickRelay = onParkingMarkerClick
    /**
     * Holds 100 until the first camera idle reports the real zoom; the cluster renderer reads it.
     */
    private val zoomRelay = BehaviorRelay.createDefault(100f)
    private val scooterClusterManager: MapClusterManager
    private val scooterMarkerManager: MapClusterManager
    private val parkingMarkerManager: MapClusterManager
    private val fakeMarkerManager: MapClusterManager

    /**
     * Circle around the parking chosen in showSelectedParking.
     */
    private var parkingCircle: Circle? = null
    /**
     * Polygon for each area shown, replaced as a whole by showMapAreas.
     */
    private var areaPolygons = mapOf<MapArea, Polygon>()

    init {
        // All cluster managers share one marker manager
        val markerManager = MarkerManager(map)
        scooterClusterManager = MapClusterManager(context, map, markerManager)
        scooterMarkerManager = MapClusterManager(context, map, markerManager)
        parkingMarkerManager = MapClusterManager(context, map, markerManager)
        fakeMarkerManager = MapClusterManager(context, map, markerManager)
        map.uiSettings.isRotateGesturesEnabled = true
        map.setOnMapClickListener { mapClickRelay.accept(it.toLocation()) }
        // On every camera stop the zoom relay is updated before the position is published.
        map.setOnCameraIdleListener {
            zoomRelay.accept(map.cameraPosition.zoom)
            mapIdleRelay.accept(
                MapPosition(
                    location = map.cameraPosition.target.toLocation(),
                    zoom = map.cameraPosition.zoom,
                    bounds = map.projection.visibleRegion.latLngBounds.toMapBounds()
                )
            )
        }
        // A click on a FakeMapMarker's info window is reported as a map click at its location; it
        // reaches this manager only through the map listener below.
        fakeMarkerManager.setOnClusterItemInfoWindowClickListener { item ->
            (item.marker as? FakeMapMarker)?.let { mapClickRelay.accept(it.location.toLocation()) }
        }
        map.setOnInfoWindowClickListener { fakeMarkerManager.onInfoWindowClick(it) }
        val mapMarkerHelper = MapMarkerHelper.Impl(context)
        val mapClusterHelper = MapClusterHelper.Impl(context)
        scooterClusterManager.setRenderer(
            MapClusterRenderer(
                context,
                map,
                mapMarkerHelper,
                mapClusterHelper,
                zoomRelay,
                scooterClusterManager
            ))
        scooterClusterManager.setAnimation(false)
        scooterClusterManager.setOnClusterItemClickListener { item ->
            (item.marker as? ScooterMapMarker)?.let { scooterClickRelay.accept(it.scooter) }
            // Returns false, leaving the click unconsumed, while the cluster listener below
            // returns true.
            false
        }
        // A cluster tap zooms one level in around the cluster, e.g. from zoom 14 to 15.
        scooterClusterManager.setOnClusterClickListener { cluster ->
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.position, map.cameraPosition.zoom + 1f))
            true
        }
        // Unclustered scooters use MapMarkerRenderer yet report clicks to the same scooter relay
        // as the clustered manager.
        scooterMarkerManager.setRenderer(MapMarkerRenderer(context, map, mapMarkerHelper, scooterMarkerManager))
        scooterMarkerManager.setAnimation(false)
        scooterMarkerManager.setOnClusterItemClickListener { item ->
            (item.marker as? ScooterMapMarker)?.let { scooterClickRelay.accept(it.scooter) }
            false
        }
        parkingMarkerManager.setRenderer(MapMarkerRenderer(context, map, mapMarkerHelper, parkingMarkerManager))
        parkingMarkerManager.setAnimation(false)
        parkingMarkerManager.setOnClusterItemClickListener { item ->
            (item.marker as? ParkingMapMarker)?.let { parkingClickRelay.accept(it.parking) }
            false
        }
        // Fake markers get a renderer but no item click listener; they are reached only through
        // info windows.
        fakeMarkerManager.setRenderer(MapMarkerRenderer(context, map, mapMarkerHelper, fakeMarkerManager))
        fakeMarkerManager.setAnimation(false)
    }

    /**
     * Both scooter methods take the same marker type; the caller picks plain or clustered drawing,
     * and each manager keeps its own items, so one list does not clear the other.
     */
    override fun showScooterMarkers(scooters: List<ScooterMapMarker>) {
        scooterMarkerManager.updateMarkers(scooters)
    }

    override fun showScooterClusters(scooters: List<ScooterMapMarker>) {
        scooterClusterManager.updateMarkers(scooters)
    }

    /**
     * Adds a fake marker at the location and opens its info window with title and message;
     * cluster() runs only when addItem reports the item as new.
     */
    override fun showLocationDialog(title: String, message: String, location: Location) =
        FakeMapMarker(location, title, message).let { fake ->
            if (fakeMarkerManager.addItem(MapClusterItem(fake))) {
                fakeMarkerManager.cluster()
            }
            // Opens the info window once the renderer has placed the marker
            AndroidSchedulers.mainThread().scheduleDirect({
                // The marker is found by position, so the first one at exactly that point is used;
                // if none is drawn after 100 ms no window opens.
                val position = fake.toLatLng()
                fakeMarkerManager.markerCollection.markers
                    .firstOrNull { it.position == position }
                    ?.showInfoWindow()
            }, 100, TimeUnit.MILLISECONDS)
            // Makes the let expression, and so the function, return Unit.
            Unit
        }

    /**
     * The permission check is suppressed, so the caller must hold location permission; Google Maps
     * throws SecurityException otherwise.
     */
    @SuppressLint("MissingPermission")
    override fun setMyLocationEnabled(enabled: Boolean) {
        map.isMyLocationEnabled = enabled
    }

    override fun showSelectedParking(marker: Optional<ParkingMapMarker>) {
        // The previous circle is always removed; an empty Optional just leaves no new circle
        // drawn.
        parkingCircle?.remove()
        marker.toNullable()?.let {
            // Radius is the parking's radius in meters, at z-index 10 above lower layers.
            parkingCircle = map.addCircle(
                CircleOptions()
                    .center(it.toLatLng())
                    .radius(it.parking.radius.toDouble())
                    .strokeColor(ContextCompat.getColor(context, ParkingMapMarker.parkingColor))
                    .fillColor(context.resolveColor(ParkingMapMarker.parkingTextColor))
                    .strokeWidth(context.resources.getDimension(ParkingMapMarker.parkingSize))
                    .zIndex(10f)
            )
        }
    }

    override fun showParkingMarkers(parkings: List<ParkingMapMarker>) {
        parkingMarkerManager.updateMarkers(parkings)
    }

    override fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int) {
        map.setPadding(left, top, right, bottom)
    }

    /**
     * Diffs by MapArea equality: with A and B drawn and new list [B, C], A's polygon is removed,
     * B's is kept and C's is added.
     */
    override fun showMapAreas(areas: List<MapArea>) {
        val updatedAreas = mutableMapOf<MapArea, Polygon>()
        areaPolygons.forEach { (area, poly) ->
            if (areas.contains(area)) updatedAreas[area] = poly
            else poly.remove()
        }
        areas.forEach {
            // The check also keeps a repeated area in the list from being drawn twice.
            if (!updatedAreas.contains(it)) {
                updatedAreas[it] = map.addPolygon(
                    PolygonOptions()
                        .addAll(it.points.map { p -> p.toLatLng() })
                        .fillColor(context.resolveColor(it.fillColor))
                        .strokeColor(ContextCompat.getColor(context, it.strokeColor))
                        .strokeWidth(context.resources.getDimension(it.strokeWidth))
                        .zIndex(it.zIndex)
                )
            }
        }
        areaPolygons = updatedAreas
    }

    /**
     * Each manager is emptied and reclustered so its drawn markers disappear; then areas and
     * circle go before the base class clears its part.
     */
    override fun clear() {
        scooterClusterManager.clearItems()
        scooterClusterManager.cluster()
        scooterMarkerManager.clearItems()
        scooterMarkerManager.cluster()
        parkingMarkerManager.clearItems()
        parkingMarkerManager.cluster()
        fakeMarkerManager.clearItems()
        fakeMarkerManager.cluster()
        areaPolygons.values.forEach { it.remove() }
        areaPolygons = mapOf()
        parkingCircle?.remove()
        parkingCircle = null
        super.clear()
    }

}
