/*
 * Keeps the clustering library's item set in step with a list of map markers, indexed by marker
 * key in itemsById. updateMarkers splits the new list into removed, added and changed markers,
 * applies each group through the base manager's remove, add and update calls, and reclusters once
 * if any call reported a change. findMarker and updateMarkers reach drawn markers through the
 * renderer, so the renderer has to be a MapMarkerRenderer.
 */
package io.zendaro.client.ui.map.cluster.gms

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.ClusterRenderer
import com.google.maps.android.collections.MarkerManager
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordMessage
import io.zendaro.client.models.MapMarkerId
import io.zendaro.client.ui.map.MapMarker
import io.zendaro.client.ui.map.cluster.gms.render.MapMarkerRenderer

class MapClusterManager(
    context: Context,
    map: GoogleMap,
    markerManager: MarkerManager
) : ClusterManager<MapClusterItem>(context, map, markerManager) {

    /**
     * This index mirrors the items given to the base manager, keyed by marker key, and the add and
     * clear paths change it alongside the base calls.
     */
    private val itemsById = mutableMapOf<MapMarkerId, MapClusterItem>()

    fun addClusterItem(clusterItem: MapClusterItem): Boolean {
        itemsById[MapMarkerId(clusterItem.marker.key)] = clusterItem

        return addItem(clusterItem)
    }

    fun clearClusterItems() {
        itemsById.clear()
        clearItems()
    }

    fun findMarker(marker: MapMarker): Marker? =
        itemsById[MapMarkerId(marker.key)]?.let {
            (renderer as MapMarkerRenderer).getMarker(it)
        }

    fun updateMarkers(newMarkers: Collection<MapMarker>) {
        var requiresClusterUpdating = false

        // Map minus keys keeps only the entries whose key is absent from the new list. For
        // example, with index {A, B} and new list [B, C], A is removed, C is added, and B is
        // counted as updated only if it is not equal to the stored marker.
        val removedMarkers = itemsById - newMarkers.map { MapMarkerId(it.key) }
        val addedMarkers = newMarkers.filter { itemsById[MapMarkerId(it.key)] == null }
        val updatedMarkers = newMarkers.minus(addedMarkers)
            .filter { it != itemsById[MapMarkerId(it.key)]?.marker }

        if (removedMarkers.isNotEmpty()) { // remove
            val removedClusterItems = removedMarkers.values
            removedClusterItems.forEach {
                itemsById.remove(MapMarkerId(it.marker.key))
            }

            // removeItems reports whether the base set changed, and only then is a recluster
            // requested.
            if (removeItems(removedClusterItems)) {
                requiresClusterUpdating = true
            }
        }

        if (addedMarkers.isNotEmpty()) { // add
            val addedClusterItems = addedMarkers.map(::MapClusterItem)

            itemsById.putAll(
                addedClusterItems.associateBy { MapMarkerId(it.marker.key) }
            )

            if (addItems(addedClusterItems)) {
                requiresClusterUpdating = true
            }
        }

        if (updatedMarkers.isNotEmpty()) {
            updatedMarkers.forEach {
                val clusterItem = itemsById[MapMarkerId(it.key)]
                // If no item exists for this key, it logs the problem and adds a new item instead
                // of updating.
                if (clusterItem == null) {
                    AppLog.instance.recordMessage("[GMSClusterManager] Trying to update non-added map marker")

                    val isUpdated = addClusterItem(MapClusterItem(it))
                    if (isUpdated) {
                        requiresClusterUpdating = true
                    }

                    return@forEach
                }

                // This replaces the marker in place. Equality uses only the key, so the base
                // manager still sees the same item.
                clusterItem.marker = it

                itemsById.remove(MapMarkerId(it.key))
                itemsById[MapMarkerId(clusterItem.marker.key)] = clusterItem

                val clusterRenderer = renderer as MapMarkerRenderer
                // Only an item drawn on its own has a marker. An item inside a cluster gets null
                // and is redrawn on the next render.
                val marker = clusterRenderer.getMarker(clusterItem)
                if (marker != null) {
                    clusterRenderer.onClusterItemUpdated(clusterItem, marker)
                }

                val isMarkerUpdated = updateItem(clusterItem)
                if (isMarkerUpdated) {
                    requiresClusterUpdating = true
                }
            }
        }

        // cluster() runs at most once per call, after all three groups are applied.
        if (requiresClusterUpdating) {
            cluster()
        }
    }

    /**
     * The cast throws for any other renderer type, and findMarker and updateMarkers cast renderer
     * the same way.
     */
    override fun setRenderer(view: ClusterRenderer<MapClusterItem>) {
        super.setRenderer(view as MapMarkerRenderer)
    }
}
