/*
 * Drives the full interactive Huawei map on top of HmsMapLiteFacade's camera, marker and route
 * handling. It re-enables rotation, turns on built-in marker clustering, and pushes map clicks,
 * camera idle positions and scooter or parking marker taps into the relays it is given. Scooters,
 * a second scooter set, parkings and a single info marker each live in their own
 * MapClusterManager, and all four share one MapMarkerHelper. The show methods declared here queue
 * their work on the main-thread scheduler and add each task's disposable to disposables. Padding
 * and my-location changes apply at once.
 */
package io.zendaro.client.ui.map.facade.hms

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker

import io.zendaro.client.common.ext.resolveColor

import com.gojuno.koptional.Optional
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.Circle
import com.huawei.hms.maps.model.CircleOptions
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.Polygon
import com.huawei.hms.maps.model.PolygonOptions
import com.jakewharton.rxrelay3.Relay

import io.zendaro.client.R
import io.zendaro.client.common.ext.hms.toLatLng
import io.zendaro.client.common.ext.hms.toLocation
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.data.network.dto.Parking
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.ui.map.FakeMapMarker
import io.zendaro.client.ui.map.MapArea
import io.zendaro.client.ui.map.MapMarker
import io.zendaro.client.ui.map.ParkingMapMarker
import io.zendaro.client.ui.map.ScooterMapMarker
import io.zendaro.client.ui.map.cluster.MapMarkerHelper
import io.zendaro.client.ui.map.cluster.hms.MapClusterManager
import io.zendaro.client.ui.map.facade.MapFacade
import io.zendaro.client.ui.map.map.MapBounds
import io.zendaro.client.ui.map.map.MapPosition
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.schedulers.Schedulers

internal class HmsMapFacade(
    private val context: Context,
    private val map: HuaweiMap,
    position: MapPosition?,
    private val onMapIdle: Relay<MapPosition>,
    private val onMapClick: Relay<Location>,
    private val onScooterMarkerClick: Relay<Scooter>,
    private val onParkingMarkerClick: Relay<Parking>
) : HmsMapLiteFacade(context, map, position), MapFacade {

    private val disposables = CompositeDisposable()
    /**
     * Every cluster and overlay update runs on this main-thread scheduler, so updates apply one
     * at a time, in the order they were submitted.
     */
    private val scheduler = Schedulers.from(ContextCompat.getMainExecutor(context))

    private var markerMap: Map<Marker, MapMarker> = emptyMap()
    private val markerHelper = MapMarkerHelper.Impl(context)
    /**
     * Each manager's getItem maps a Marker back to its item. The marker click listener and the
     * info window adapter use this to tell which set a marker belongs to.
     */
    private val scooterClusterManager = MapClusterManager<ScooterMapMarker>(map, markerHelper)
    private val secondScooterClusterManager = MapClusterManager<ScooterMapMarker>(map, markerHelper)
    private val parkingClusterManager = MapClusterManager<ParkingMapMarker>(map, markerHelper)
    private val fakeClusterManager = MapClusterManager<FakeMapMarker>(map, markerHelper)
    /**
     * circle and areaPolygons are only replaced inside scheduled tasks, so they reflect the last
     * processed update.
     */
    private var circle: Circle? = null
    private var areaPolygons = mapOf<MapArea, Polygon>()

    init {
        // The parent init has already run and turned rotation off, so it is turned back on here
        // for the full map.
        map.uiSettings.isRotateGesturesEnabled = true
        map.uiSettings.setMarkerClusterTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
        map.uiSettings.setMarkerClusterIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_dockless_marker_current))
        map.setMarkersClustering(true)

        map.setOnMapClickListener { latLng -> onMapClick.accept(latLng.toLocation()) }
        map.setInfoWindowAdapter(object : HuaweiMap.InfoWindowAdapter {

            // Only markers held by fakeClusterManager, which is the info marker from
            // showLocationDialog, get a window built by markerHelper; for any other marker both
            // methods return null.
            override fun getInfoWindow(marker: Marker): View? =
                fakeClusterManager.getItem(marker)?.let { fakeMarker -> markerHelper.createInfoView(fakeMarker) }

            override fun getInfoContents(marker: Marker): View? = null
        })

        map.setOnInfoWindowClickListener { marker -> marker.hideInfoWindow() }

        // Closing the window empties fakeClusterManager, so the info marker leaves with its
        // window; this runs directly, not on the scheduler.
        map.setOnInfoWindowCloseListener {
            fakeClusterManager.updateItems(emptyList())
        }

        // After each camera move settles, this reports the centre, zoom and visible corners as one
        // MapPosition, the same type the lite facade takes as its start position.
        map.setOnCameraIdleListener {
            val visibleBounds = map.projection.visibleRegion.latLngBounds
            onMapIdle.accept(
                MapPosition(
                    location = map.cameraPosition.target.toLocation(),
                    zoom = map.cameraPosition.zoom,
                    bounds = MapBounds(
                        southWest = visibleBounds.southwest.toLocation(),
                        northEast = visibleBounds.northeast.toLocation()
                    )
                )
            )
        }

        // Scooters, shown one by one or clustered, are checked before parkings. Returning true consumes the click, and false lets
        // the map handle any other marker its own way.
        map.setOnMarkerClickListener { marker ->
            val scooter = scooterClusterManager.getItem(marker) ?: secondScooterClusterManager.getItem(marker)
            if (scooter != null) {
                onScooterMarkerClick.accept(scooter.scooter)
                return@setOnMarkerClickListener true
            }

            val parking = parkingClusterManager.getItem(marker)
            if (parking != null) {
                onParkingMarkerClick.accept(parking.parking)
                return@setOnMarkerClickListener true
            }

            false
        }
    }

    override fun showScooterClusters(scooters: List<ScooterMapMarker>) {
        // Refills only the second scooter manager, leaving the set from showScooterMarkers
        // untouched.
        scheduler.scheduleDirect {
            secondScooterClusterManager.updateItems(scooters)
        }.let(disposables::plusAssign)
    }

    /**
     * Reuses the polygons of areas still listed and draws only the new ones, like the GMS map.
     */
    override fun showMapAreas(areas: List<MapArea>) {
        scheduler.scheduleDirect {
            // For example, with polygons for A and B and areas [B, C], A is removed, B's polygon
            // is kept and C is drawn. Matching uses MapArea equality, and a repeated area is drawn
            // once because updatedAreas already holds it.
            val updatedAreas = mutableMapOf<MapArea, Polygon>()
            areaPolygons.forEach { (area, polygon) ->
                if (areas.contains(area)) updatedAreas[area] = polygon
                else polygon.remove()
            }
            areas.forEach { area ->
                if (!updatedAreas.contains(area)) {
                    updatedAreas[area] = map.addPolygon(
                        PolygonOptions()
                            .addAll(area.points.map { point -> point.toLatLng() })
                            .fillColor(context.resolveColor(area.fillColor))
                            .strokeColor(ContextCompat.getColor(context, area.strokeColor))
                            .strokeWidth(context.resources.getDimension(area.strokeWidth))
                            .zIndex(area.zIndex)
                    )
                }
            }
            // Replacing the whole map keeps areaPolygons in step with what was drawn, so the next
            // call diffs against it.
            areaPolygons = updatedAreas
        }.let(disposables::plusAssign)
    }

    override fun showSelectedParking(marker: Optional<ParkingMapMarker>) {
        scheduler.scheduleDirect {
            // The old circle goes first, so an empty Optional simply clears the selection.
            circle?.remove()
            circle = null

            // The radius comes from the parking's radius as a Double. Colours and stroke width
            // come from ParkingMapMarker's shared resources, and the z-index is fixed at 10.
            marker.toNullable()?.let { selected ->
                circle = map.addCircle(
                    CircleOptions()
                        .center(selected.toLatLng())
                        .radius(selected.parking.radius.toDouble())
                        .strokeColor(ContextCompat.getColor(context, ParkingMapMarker.parkingColor))
                        .fillColor(context.resolveColor(ParkingMapMarker.parkingTextColor))
                        .strokeWidth(context.resources.getDimension(ParkingMapMarker.parkingSize))
                        .zIndex(10f)
                )
            }
        }.let(disposables::plusAssign)
    }

    /**
     * The lint check is suppressed because permission is tested by hand below.
     */
    @SuppressLint("MissingPermission")
    override fun setMyLocationEnabled(enabled: Boolean) {
        // This returns early only when both coarse and fine location are denied; either one
        // granted is enough to switch the location layer.
        if (PermissionChecker.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
            && PermissionChecker.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }

        map.setMyLocationEnabled(enabled)
        // The built-in my-location button stays hidden after every call, whatever enabled is.
        map.uiSettings.isMyLocationButtonEnabled = false
    }

    override fun showLocationDialog(title: String, message: String, location: Location) {
        scheduler.scheduleDirect {
            // Replacing the items keeps at most one info marker on the map.
            fakeClusterManager.updateItems(listOf(FakeMapMarker(location, title, message)))
        }.let(disposables::plusAssign)
    }

    /**
     * Parkings have their own manager, so refreshing them leaves both scooter sets alone.
     */
    override fun showParkingMarkers(parkings: List<ParkingMapMarker>) {
        scheduler.scheduleDirect {
            parkingClusterManager.updateItems(parkings)
        }.let(disposables::plusAssign)
    }

    /**
     * Padding is applied directly, not through the scheduler, so it can take effect before cluster
     * updates still queued.
     */
    override fun setMapPadding(left: Int, top: Int, right: Int, bottom: Int) {
        map.setPadding(left, top, right, bottom)
    }

    /**
     * This fills the first scooter manager; showScooterClusters fills the second, and the click
     * listener checks both.
     */
    override fun showScooterMarkers(scooters: List<ScooterMapMarker>) {
        scheduler.scheduleDirect {
            scooterClusterManager.updateItems(scooters)
        }.let(disposables::plusAssign)
    }
}
