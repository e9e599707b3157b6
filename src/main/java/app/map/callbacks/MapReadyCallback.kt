/*
 * Finishes setup once a Google map is ready, and uses kind to choose between the full interactive
 * map and the lite map. For kind 0 it reports the screen fully drawn (except on one device family)
 * and builds a GmsMapFacade wired to the MapAware click, long-click, marker and idle streams. It
 * then stores that facade on the lifecycle, styles the map and tunes clustering. Any other kind
 * stores a GmsMapLiteFacade on the lite lifecycle. Both paths end by pushing true to the aware
 * object's position relay. Both skip all setup when the fragment has no view or context.
 */
package app.map.callbacks

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions
import io.zendaro.client.R
import io.zendaro.client.common.ext.accept
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.map.MapFragment
import io.zendaro.client.ui.map.facade.MapAware
import io.zendaro.client.ui.map.facade.MapLiteAware
import io.zendaro.client.ui.map.facade.gms.GmsMapFacade
import io.zendaro.client.ui.map.facade.gms.GmsMapLifecycle
import io.zendaro.client.ui.map.facade.gms.GmsMapLiteFacade
import io.zendaro.client.ui.map.facade.gms.GmsMapLiteLifecycle
import io.zendaro.client.ui.ridehistory.details.RidesHistoryDetailsFragment
import java.util.Locale

class MapReadyCallback(
        @JvmField val fragment: BaseFragment,
        @JvmField val lifecycle: Any,
        @JvmField val mapAware: MapLiteAware,
        @JvmField val kind: Int
) : OnMapReadyCallback {
    override fun onMapReady(map: GoogleMap) {
        // The casts below assume that the fragment, lifecycle and aware object given to the
        // constructor match kind; a mismatch throws ClassCastException.
        when (kind) {
            0 -> {
                    val mapFragment = fragment as MapFragment
                    val mapLifecycle = lifecycle as GmsMapLifecycle
                    val aware = mapAware as MapAware
                    // Fully drawn is not reported on Android 9 Samsung devices.
                    if (!(android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.P && android.os.Build.MANUFACTURER.lowercase(Locale.ROOT) == "samsung")) mapFragment.activity?.reportFullyDrawn()
                    // Setup runs only while the fragment still has both a view and a context, so a
                    // callback that arrives after the view is gone does nothing.
                    mapFragment.view?.let {
                        mapFragment.context?.let {
                            val facade = GmsMapFacade(
                                    context = mapFragment.requireContext(),
                                    map = map,
                                    position = aware.position,
                                    longClicks = aware.longClicks,
                                    markerClicks = aware.markerClicks,
                                    mapClicks = aware.mapClicks,
                                    cameraIdles = aware.idles
                            )
                            // The clustering step below reads the facade back through the
                            // lifecycle, so it must be stored there first.
                            mapLifecycle.facade = facade
                            facade.map.setMapStyle(MapStyleOptions.loadRawResourceStyle(facade.context, R.raw.map_style_simple))
                            mapLifecycle.facade?.let { current ->
                                current.clusterManager.algorithm.maxDistanceBetweenClusteredItems = 50
                                // Reclusters so the new maximum clustering distance applies to
                                // items already added.
                                current.clusterManager.cluster()
                            }
                            accept(aware.positionRelay, true)
                        }
                    }
                }
            else -> {
                val detailsFragment = fragment as RidesHistoryDetailsFragment
                val liteLifecycle = lifecycle as GmsMapLiteLifecycle
                detailsFragment.view?.let {
                    detailsFragment.context?.let {
                        liteLifecycle.facade = GmsMapLiteFacade(
                                context = detailsFragment.requireContext(),
                                map = map,
                                position = (mapAware).position,
                        )
                        accept(mapAware.positionRelay, true)
                    }
                }
            }
        }
    }

}
