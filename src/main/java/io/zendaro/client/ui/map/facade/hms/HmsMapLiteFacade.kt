/*
 * Draws a small Huawei map with the toolbar, zoom and my-location buttons and rotation turned off,
 * and with the logo padded by 16 on each side. It jumps the camera without animation to an
 * optional start position. It shows one marker set and one route line at a time, and each
 * showMarkers or showRoute call first removes what the previous call added. HmsMapFacade extends
 * it and turns rotation back on.
 */
package io.zendaro.client.ui.map.facade.hms

import android.content.Context

import androidx.core.content.ContextCompat

import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.LatLngBounds
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import com.huawei.hms.maps.model.Polyline
import com.huawei.hms.maps.model.PolylineOptions

import io.zendaro.client.R
import io.zendaro.client.common.ext.hms.toLatLng
import io.zendaro.client.ui.map.MapMarker
import io.zendaro.client.ui.map.MapPath
import io.zendaro.client.ui.map.facade.MapLiteFacade
import io.zendaro.client.ui.map.map.MapMove
import io.zendaro.client.ui.map.map.MapPosition

internal open class HmsMapLiteFacade(
     private val context: Context,
     private val map: HuaweiMap,
     position: MapPosition?
) : MapLiteFacade {

     private var markers: List<Marker> = emptyList()
     private var polyline: Polyline? = null

    init {
        map.uiSettings.isMyLocationButtonEnabled = false
        map.uiSettings.isMapToolbarEnabled = false
        map.uiSettings.isZoomControlsEnabled = false
        map.uiSettings.isRotateGesturesEnabled = false
        map.uiSettings.setLogoPadding(16, 16, 16, 16)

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
        // These are the same three cases as the GMS version. No location means bounds must be set,
        // or the !! throws, and the view fits them with ride_map_padding. A location without zoom
        // keeps the current zoom, and location and zoom together set both.
        val cameraUpdate = when {
            move.location == null -> {
                val bounds = move.bounds!!
                CameraUpdateFactory.newLatLngBounds(
                    LatLngBounds.builder()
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

        // Unlike the GMS version, every addMarker result is kept as returned, so the list has one
        // entry per input marker.
        this.markers = markers.map { marker ->
            map.addMarker(
                MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(marker.iconRes))
                    .position(marker.toLatLng())
                    .anchorMarker(marker.anchorX, marker.anchorY)
                    .zIndex(marker.zIndex)
            )
        }
    }

    final override fun showRoute(route: MapPath.RideRoute) {
        polyline?.remove()

        polyline = map.addPolyline(
            PolylineOptions()
                .addAll(route.points.map { location -> location.toLatLng() })
                .color(ContextCompat.getColor(context, route.colorRes))
                .width(context.resources.getDimension(route.widthRes) / 3)
        )
    }
}
