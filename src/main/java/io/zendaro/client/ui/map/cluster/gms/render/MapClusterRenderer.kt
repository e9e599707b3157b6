/*
 * Draws clusters as a count badge. The shared layout from clusterHelper gets its count text, is
 * turned into a bitmap and becomes the marker icon. Each cluster marker's tag stores the size it
 * was drawn with, so onClusterUpdated rebuilds the icon only when that size changes. Grouping is
 * allowed only above a minimum size and below the map's maximum zoom; otherwise the base class
 * draws items one by one.
 */
package io.zendaro.client.ui.map.cluster.gms.render

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.jakewharton.rxrelay3.BehaviorRelay
import io.zendaro.client.ui.map.MapUtils
import io.zendaro.client.ui.map.cluster.MapClusterHelper
import io.zendaro.client.ui.map.cluster.MapMarkerHelper
import io.zendaro.client.ui.map.cluster.gms.MapClusterItem
import io.zendaro.client.ui.map.cluster.gms.MapClusterManager

class MapClusterRenderer(
    context: Context,
    map: GoogleMap,
    markersHelper: MapMarkerHelper.Impl,
    private val clusterHelper: MapClusterHelper.Impl,
    private val zoomRelay: BehaviorRelay<Float?>,
    clusterManager: MapClusterManager
) : MapMarkerRenderer(context, map, markersHelper, clusterManager) {

    private val maxZoom = map.getMaxZoomLevel()

    override fun onBeforeClusterRendered(cluster: Cluster<MapClusterItem>, options: MarkerOptions) {
        val binding = clusterHelper.clusterItemHelper
        // These are the count buckets. A size of 15 shows "15", 35 shows "20+", 80 shows "50+",
        // and 150 shows "100+".
        binding.countText.text = when (cluster.size) {
            in 2..20 -> cluster.size.toString() // in [2;20]
            in 21..50 -> "20+" // in [21;50]
            in 51..100 -> "50+" // in [51;100]
            else -> "100+"
        }
        options.icon(
            BitmapDescriptorFactory.fromBitmap(MapUtils.getBitmap(binding.root))
        )
        options.zIndex(clusterHelper.clusterRadius)
    }

    override fun onClusterRendered(cluster: Cluster<MapClusterItem>, marker: Marker) {
        // The size is recorded so that a later update can tell whether the badge needs redrawing.
        marker.setTag(cluster.size)
    }

    override fun onClusterUpdated(cluster: Cluster<MapClusterItem>, markerOpt: Marker) {
        // The tag holds the size set by onClusterRendered or by the previous update. A tag that
        // does not match, including a missing one, forces a redraw.
        val lastClusterSize = markerOpt.getTag()

        if (lastClusterSize != cluster.size) {
            val binding = clusterHelper.clusterItemHelper
            binding.countText.text = when (cluster.size) {
                in 2..20 -> cluster.size.toString() // in [2;20]
                in 21..50 -> "20+" // in [21;50]
                in 51..100 -> "50+" // in [51;100]
                else -> "100+"
            }
            markerOpt.setIcon(
                BitmapDescriptorFactory.fromBitmap(MapUtils.getBitmap(binding.root))
            )
        }

        markerOpt.setTag(cluster.size)
    }

    /**
     * blockingFirst waits until the relay holds a value, and !! throws if that value is null. For
     * example, with a minimum size of 3 and zoom below the maximum, 4 items render as a cluster,
     * while at maximum zoom every item is drawn alone.
     */
    override fun shouldRenderAsCluster(cluster: Cluster<MapClusterItem>) =
        cluster.items.any { it != null } &&
            cluster.size > clusterHelper.minClusterSize &&
            zoomRelay.blockingFirst()!! < maxZoom
}
