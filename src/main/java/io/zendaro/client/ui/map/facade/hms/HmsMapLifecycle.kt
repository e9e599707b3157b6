/*
 * Builds the Huawei map facade for MapFragment. The maps SDK is initialised on attach. Once the
 * view exists, the SupportMapFragment under R.id.map is asked for its map, which becomes an
 * HmsMapFacade wired to the presenter's position and event relays.
 */
package io.zendaro.client.ui.map.facade.hms

import android.content.Context

import com.huawei.hms.maps.MapsInitializer
import com.huawei.hms.maps.SupportMapFragment

import io.zendaro.client.R
import io.zendaro.client.ui.map.MapFragment
import io.zendaro.client.ui.map.facade.MapLifecycle
import io.zendaro.client.ui.map.map.MapLayoutPresenter

internal class HmsMapLifecycle : MapLifecycle {

    override var facade: HmsMapFacade? = null

    override fun onAttach(context: Context) {
        MapsInitializer.initialize(context)
    }

    override fun onViewCreated(fragment: MapFragment, mapAware: MapLayoutPresenter) {
        // The lookup runs in a task posted to the view's queue. The cast is not a safe cast, so
        // R.id.map must hold an HMS SupportMapFragment or it throws.
        fragment.requireView().post {
            (fragment.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment)
                .getMapAsync { map ->
                    facade = HmsMapFacade(
                        context = fragment.requireContext(),
                        map = map,
                        position = mapAware.position,
                        onMapIdle = mapAware.idles,
                        onMapClick = mapAware.mapClicks,
                        onScooterMarkerClick = mapAware.markerClicks,
                        onParkingMarkerClick = mapAware.parkingClicks,
                    )
                    // The presenter holds its map streams back until the map is there to take them.
                    mapAware.mapReadyRelay.accept(true)
                }
        }
    }

    override fun onDestroyView() {
        // Drops the facade; the next onViewCreated builds a new one from the new map.
        facade = null
    }
}
