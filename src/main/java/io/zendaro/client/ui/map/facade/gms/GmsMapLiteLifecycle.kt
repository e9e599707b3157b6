/*
 * Builds the GMS lite facade once the SupportMapFragment under R.id.map delivers its GoogleMap,
 * then tells the presenter the map is ready; on view destruction it clears the drawn shapes and
 * drops the facade.
 */
package io.zendaro.client.ui.map.facade.gms

import com.google.android.gms.maps.SupportMapFragment

import io.zendaro.client.R
import io.zendaro.client.ui.map.facade.MapLiteLifecycle
import io.zendaro.client.ui.ridehistory.details.RidesHistoryDetailsFragment
import io.zendaro.client.ui.ridehistory.details.RidesHistoryDetailsPresenter

internal class GmsMapLiteLifecycle : MapLiteLifecycle {

    override var facade: GmsMapLiteFacade? = null

    override fun onViewCreated(fragment: RidesHistoryDetailsFragment, mapAware: RidesHistoryDetailsPresenter) {
        (fragment.childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)
            ?.getMapAsync { map ->
                facade = GmsMapLiteFacade(
                    context = fragment.requireContext(),
                    map = map,
                    position = mapAware.position
                )
                // This fires only after facade is set, so readiness handlers find a facade; if no
                // SupportMapFragment is found, the safe cast means it never runs.
                mapAware.mapReadyRelay.accept(true)
            }
    }

    override fun onDestroyView() {
        facade?.clear()
        facade = null
    }
}
