/*
 * Handles map and cluster events for a GmsMapFacade, with type deciding how a clicked item is
 * routed. a looks up the rendered marker for an item and calls into it, turning RemoteException
 * into RuntimeRemoteException. b sends scooter markers to scooterClicks for types 2 and 4, and
 * parking markers to parkingClicks for any other type. c moves the camera to frame a whole
 * cluster.
 */
package app.map.callbacks

import android.os.RemoteException
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import io.zendaro.client.common.ext.accept
import io.zendaro.client.common.ext.gms.toLatLng
import io.zendaro.client.ui.map.ParkingMapMarker
import io.zendaro.client.ui.map.ScooterMapMarker
import io.zendaro.client.ui.map.cluster.gms.MapClusterItem
import io.zendaro.client.ui.map.facade.gms.GmsMapFacade

class MapClusterListener(val facade: GmsMapFacade,
    val type: Int) : GoogleMap.OnMapClickListener,
    ClusterManager.OnClusterItemInfoWindowClickListener<MapClusterItem>,
    ClusterManager.OnClusterItemClickListener<MapClusterItem>,
    ClusterManager.OnClusterClickListener<MapClusterItem> {

  override fun a(item: MapClusterItem) {
    val marker = facade.clusterManager.findMarker(item.mapMarker)
    // An item with no rendered marker gives null, and nothing happens.
    if (marker != null) {
      try {
        marker.a.n()
        return
      } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
      }
    }
  }

  override fun b(item: MapClusterItem): Boolean {
    // Types 2 and 4 accept only scooter markers and return true after forwarding them; for
    // example, a ParkingMapMarker under type 2 throws UnsupportedOperationException.
    when (type) {
      2 -> {
        val mapMarker = item.mapMarker
        if (mapMarker !is ScooterMapMarker) {
          throw UnsupportedOperationException("No support of marker type (${mapMarker::class})")
        }
        facade.scooterClicks.accept(mapMarker.scooter)
      }
      4 -> {
        val mapMarker = item.mapMarker
        if (mapMarker !is ScooterMapMarker) {
          throw UnsupportedOperationException("No support of marker type (${mapMarker::class})")
        }
        facade.scooterClicks.accept(mapMarker.scooter)
      }
      else -> {
        val mapMarker = item.mapMarker
        // For other types only parking markers return true, which marks the click as consumed; any
        // other marker returns false, so the cluster manager keeps its default handling.
        val handled: Boolean
        if (mapMarker is ParkingMapMarker) {
          facade.parkingClicks.accept(mapMarker.parking)
          handled = true
        } else {
          handled = false
        }
        return handled
      }
    }
    return true
  }

  override fun c(cluster: Cluster<MapClusterItem>) {
    // The bounds grow to include every item's position, and 100 is the padding in pixels kept
    // around them when the camera moves.
    val builder = LatLngBounds.Builder()
    val items = cluster.items
    for (clusterItem in items) {
      builder.include(clusterItem.mapMarker.toLatLng())
    }
    val bounds = builder.build()
    facade.googleMap.b(CameraUpdateFactory.newLatLngBounds(bounds, 100))
  }
}
