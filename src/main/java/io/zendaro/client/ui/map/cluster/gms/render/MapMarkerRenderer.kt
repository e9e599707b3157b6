/*
 * Base renderer that draws each cluster item as its own marker and keeps drawn markers in sync
 * with changed MapMarker data. Each drawn marker's tag holds the MapMarker last applied to it.
 * onClusterItemUpdated compares against that tag so that only the icon, anchor, z-index or
 * position that differ are set. The manager calls onClusterItemUpdated directly, so it is public.
 * Clustering is off here, and MapClusterRenderer overrides that.
 */
package io.zendaro.client.ui.map.cluster.gms.render

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import io.zendaro.client.common.ext.gms.toLatLng
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.map.MapMarker
import io.zendaro.client.ui.map.cluster.MapMarkerHelper
import io.zendaro.client.ui.map.cluster.gms.MapClusterItem
import io.zendaro.client.ui.map.cluster.gms.MapClusterManager

open class MapMarkerRenderer(
    context: Context,
    map: GoogleMap,
    private val markerHelper: MapMarkerHelper.Impl,
    clusterManager: MapClusterManager
) : DefaultClusterRenderer<MapClusterItem>(context, map, clusterManager) {

    init {
        // both methods return null, so GMS falls back to its default info window
        clusterManager.markerCollection.setInfoWindowAdapter(
            object : GoogleMap.InfoWindowAdapter {
                override fun getInfoContents(marker: Marker) = null
                override fun getInfoWindow(marker: Marker) = null
            }
        )
    }

    override fun onBeforeClusterItemRendered(item: MapClusterItem, options: MarkerOptions) {
        // unbindMarker is called before a new icon is applied to this item, both here and in
        // onClusterItemUpdated.
        markerHelper.unbindMarker(item.marker)

        options.icon(BitmapDescriptorFactory.fromResource(item.marker.iconRes))
        options.anchor(item.marker.anchorX, item.marker.anchorY)
        options.zIndex(item.marker.zIndex)
    }

    override fun onClusterItemRendered(item: MapClusterItem, marker: Marker) {
        // The tag records which MapMarker the drawn marker reflects, and onClusterItemUpdated
        // reads it back.
        marker.setTag(item.marker)
    }

    public override fun onClusterItemUpdated(item: MapClusterItem, marker: Marker) {
        val markerTag = marker.getTag() as? MapMarker
        // A marker without a MapMarker tag is logged and then has every property set below.
        if (markerTag == null) {
            AppLog.logInfo("[Map] Try to update marker with 'null'-tag (${marker.id})")
        }

        val updatedMarker = item.marker

        if (markerTag == null || updatedMarker.iconRes != markerTag.iconRes) {
            markerHelper.unbindMarker(updatedMarker)

            marker.setIcon(BitmapDescriptorFactory.fromResource(item.marker.iconRes))
        }

        if (markerTag == null || updatedMarker.anchorX != markerTag.anchorX || updatedMarker.anchorY != markerTag.anchorY) {
            marker.setAnchor(updatedMarker.anchorX, updatedMarker.anchorY)
        }
        if (markerTag == null || updatedMarker.zIndex != markerTag.zIndex) {
            marker.setZIndex(updatedMarker.zIndex)
        }

        // For example, a tag at (10.0, 20.0) and a new marker at (10.0, 20.5) move the marker.
        // With a null tag, null never equals a coordinate, so the position is set.
        if (markerTag?.latitude != updatedMarker.latitude || updatedMarker.longitude != markerTag?.longitude) {
            marker.setPosition(updatedMarker.toLatLng())
        }

        // The tag is stored last so that the next update compares against the values just applied.
        marker.setTag(updatedMarker)
    }

    override fun shouldRenderAsCluster(cluster: Cluster<MapClusterItem>) = false
}
