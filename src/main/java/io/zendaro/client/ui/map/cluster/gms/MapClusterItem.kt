/*
 * Adapts a MapMarker to the clustering library's ClusterItem: position and z-index are read from
 * the current marker on each call, while title and snippet stay null.
 */
package io.zendaro.client.ui.map.cluster.gms

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import io.zendaro.client.common.ext.gms.toLatLng
import io.zendaro.client.ui.map.MapMarker

class MapClusterItem(
    var marker: MapMarker
) : ClusterItem {
    override fun getPosition(): LatLng =
        marker.toLatLng()

    /**
     * Equality and hash use only the key, so an item keeps its identity when its marker is swapped
     * for one with the same key.
     */
    override fun hashCode() = marker.key.hashCode()

    override fun equals(other: Any?) =
        this === other || (other is MapClusterItem && marker.key == other.marker.key)

    override fun getZIndex() = marker.zIndex

    // Markers carry no text of their own.
    override fun getTitle(): String? = null

    override fun getSnippet(): String? = null
}
