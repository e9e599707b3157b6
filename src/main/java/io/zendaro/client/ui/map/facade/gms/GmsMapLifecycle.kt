/*
 * Creates a GmsMapFacade once the embedded SupportMapFragment delivers its GoogleMap, and tears it
 * down when the view is destroyed.
 */
package io.zendaro.client.ui.map.facade.gms

import android.content.Context
import com.google.android.gms.maps.SupportMapFragment
import io.zendaro.client.R
import io.zendaro.client.ui.map.MapFragment
import io.zendaro.client.ui.map.facade.MapLifecycle
import io.zendaro.client.ui.map.map.MapLayoutPresenter

internal class GmsMapLifecycle: MapLifecycle {

    override var facade: GmsMapFacade? = null

    override fun onAttach(context: Context) { }

    override fun onViewCreated(fragment: MapFragment, mapAware: MapLayoutPresenter) {
        // If the fragment is missing or of another type, no facade is created and the ready relay
        // never fires.
        val map = fragment.childFragmentManager.findFragmentById(R.id.map_layout_gms)
        (map as? SupportMapFragment)?.getMapAsync { googleMap ->
            facade = GmsMapFacade(
                fragment.requireContext(),
                googleMap,
                mapAware.position,
                mapAware.idles,
                mapAware.mapClicks,
                mapAware.markerClicks,
                mapAware.parkingClicks
            )
            // The presenter holds its map streams back until the map is there to take them.
            mapAware.mapReadyRelay.accept(true)
        }
    }

    /**
     * Clears all drawn objects before dropping the facade, so a later onViewCreated starts from a
     * new one.
     */
    override fun onDestroyView() {
        facade?.clear()
        facade = null
    }


}
