/*
 * Keeps the Huawei map's markers in step with a list of MapMarker items, keyed by item id.
 * updateItems diffs the new list against the markers map: ids that vanished lose their marker,
 * unknown ids get one through addMarker, and items that differ from their marker's tag are patched
 * in place or recreated. Each marker's tag holds the item it was last drawn from, which both the
 * change check and getItem read.
 */
package io.zendaro.client.ui.map.cluster.hms

import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import io.zendaro.client.common.ext.hms.toLatLng
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.models.MapMarkerId
import io.zendaro.client.ui.map.MapMarker
import io.zendaro.client.ui.map.cluster.MapMarkerHelper

class MapClusterManager<T: MapMarker>(private val map: HuaweiMap, private val helper: MapMarkerHelper.Impl) {

    /**
     * Id to drawn marker; the value is null when HuaweiMap.addMarker returned null, and such ids
     * count as new on the next update.
     */
    private val markers = mutableMapOf<MapMarkerId, Marker?>()

    /**
     * Example: markers holds A and B, new items are A2 (id A, other icon) and C; B is removed, C
     * gets a new marker, and A's marker takes A2's icon and tag.
     */
    fun updateItems(newItems: Collection<T>) {
        val nItems = newItems.toSet()
        val oldIds = markers.keys
        val newIds = nItems.map { it.id }
        val removedIds = oldIds.subtract(newIds)
        val addedItems = nItems.filter { markers[it.id] == null }
        val existingItems = nItems.subtract(addedItems)
        // An item counts as changed when it is not equal to the item in its marker's tag, so
        // MapMarker equality decides what is redrawn.
        val changedItems = existingItems.filter { marker ->
            val oldItem = markers[marker.id]?.tag as? MapMarker
            marker != oldItem
        }
        if (removedIds.isNotEmpty()) {
            removedIds.forEach {
                markers[it]?.remove()
                markers.remove(it)
            }
        }
        addedItems.forEach(this::addMarker)
        changedItems.forEach {
            val id = it.id
            val iRes = it.iconRes
            val ancY = it.anchorY

            val marker = markers[id]
            if (marker == null) {
                addMarker(it)
            } else {
                val tag = marker.tag as? MapMarker
                if (tag == null) {
                    AppLog.logInfo("[Map] Try to update marker with 'null'-tag (${marker.id})")
                }
                // Markers without a usable tag or with another clusterable flag are recreated
                if (tag != null && it.draggable == tag.draggable) {
                    if (iRes != tag.iconRes) {
                        helper.unbindMarker(it)
                        marker.setIcon(BitmapDescriptorFactory.fromResource(iRes))
                    }
                    val anX = it.anchorX
                    if (anX != tag.anchorX || ancY != tag.anchorY) {
                        marker.setMarkerAnchor(anX, ancY)
                    }
                    val zInd = it.zIndex
                    if (zInd != tag.zIndex) {
                        marker.zIndex = zInd
                    }
                    if (it.latitude != tag.latitude || it.longitude != tag.longitude) {
                        marker.position = it.toLatLng()
                    }
                    // The tag is replaced so the next update compares against this item.
                    marker.tag = it
                    // Removing and reinserting moves the id to the end of the map's insertion
                    // order.
                    markers.remove(id)
                    markers[id] = marker
                } else {
                    removeItem(it)
                    addMarker(it)
                }
            }
        }
    }

    fun removeItem(marker: T) {
        val id = marker.id
        markers[id]?.remove()
        markers.remove(id)
    }

    fun addMarker(item: T) {
        val options = MarkerOptions()
            .position(item.toLatLng())
        helper.unbindMarker(item)
        options.icon(BitmapDescriptorFactory.fromResource(item.iconRes))
            .anchorMarker(item.anchorX, item.anchorY)
            .zIndex(item.zIndex)
            .clusterable(item.draggable)
        val key = item.id
        val marker = map.addMarker(options)
        marker?.tag = item
        markers[key] = marker
    }

    /**
     * Returns the tag only for markers held here; the unchecked cast relies on tags being set only
     * from T items.
     */
    @Suppress("UNCHECKED_CAST")
    fun getItem(marker: Marker): T? =
        if (markers.values.contains(marker)) marker.tag as T else null

}
