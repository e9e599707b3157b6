/*
 * Draws a small, mostly static Google map. It turns off the toolbar, zoom controls and rotation,
 * and jumps the camera without animation to an optional start position. After that it shows one
 * marker set and one route line on request. Each showMarkers or showRoute call removes what the
 * previous call drew before adding new shapes, and clear removes both kinds; GmsMapLiteLifecycle
 * calls clear when the view is destroyed.
 */
package io.zendaro.client.ui.map.facade.gms

import android.content.Context
import android.os.RemoteException

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RuntimeRemoteException

import io.zendaro.client.R
import io.zendaro.client.common.ext.gms.toLatLng
import io.zendaro.client.ui.map.MapMarker
import io.zendaro.client.ui.map.MapPath
import io.zendaro.client.ui.map.facade.MapLiteFacade
import io.zendaro.client.ui.map.map.MapMove
import io.zendaro.client.ui.map.map.MapPosition

internal open class GmsMapLiteFacade(
    private val context: Context,
    private val map: GoogleMap,
    position: MapPosition?
) : MapLiteFacade {

    private var markers: List<Marker> = emptyList()
    private var polyline: Polyline? = null

    init {
        // These uiSettings setters can throw the checked RemoteException, so it is wrapped in
        // RuntimeRemoteException to leave the constructor unchecked.
        try {
            map.uiSettings.isMapToolbarEnabled = false
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        try {
            map.uiSettings.isZoomControlsEnabled = false
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        map.uiSettings.isRotateGesturesEnabled = false

        // A null position leaves the camera where the map starts; otherwise it jumps there without
        // animation.
        position?.run {
            moveMap(
                MapMove(
                    location = location,
                    zoom = zoom,
                    bounds = bounds,
                    animate = false,
                )
            )
        }
    }

    final override fun moveMap(move: MapMove) {
        // The case depends on which fields are set. With no location, bounds must be non-null or
        // the !! throws; for example, bounds from (0,0) to (1,1) fit that box inside
        // ride_map_padding pixels. With a location but no zoom, the camera recentres and keeps its
        // zoom. With both, it centres at that zoom.
        val cameraUpdate = when {
            move.location == null -> {
                val bounds = move.bounds!!
                CameraUpdateFactory.newLatLngBounds(
                    LatLngBounds.Builder()
                        .include(bounds.southWest.toLatLng())
                        .include(bounds.northEast.toLatLng())
                        .build(),
                    context.resources.getDimensionPixelSize(R.dimen.ride_map_padding)
                )
            }
            move.zoom == null -> CameraUpdateFactory.newLatLng(move.location.toLatLng())
            else -> CameraUpdateFactory.newLatLngZoom(move.location.toLatLng(), move.zoom!!)
        }

        if (move.animate) {
            map.animateCamera(cameraUpdate)
        } else {
            map.moveCamera(cameraUpdate)
        }
    }

    final override fun showMarkers(markers: List<MapMarker>) {
        this.markers.forEach { marker -> marker.remove() }

        // addMarker can return null, and such markers are dropped, so the stored list can be
        // shorter than the input.
        this.markers = mutableListOf<Marker>().also { items ->
            markers.forEach { marker ->
                map.addMarker(MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(marker.iconRes))
                    .position(marker.toLatLng())
                    .anchor(marker.anchorX, marker.anchorY)
                    .zIndex(marker.zIndex)
                )?.let { item -> items.add(item) }
            }
        }
    }

    final override fun showRoute(route: MapPath.RideRoute) {
        polyline?.remove()

        polyline = map.addPolyline(
            PolylineOptions()
                .addAll(route.points.map { location -> location.toLatLng() })
                .color(ContextCompat.getColor(context, route.colorRes))
                .width(context.resources.getDimension(route.widthRes))
        )
    }

    open fun clear() {
        markers.forEach { marker -> marker.remove() }
        polyline?.remove()
        polyline = null
    }
}
