package io.zendaro.client.ui.map.facade.hms

import by.symezo.scooters.R
import com.huawei.hms.maps.SupportMapFragment
import io.zendaro.client.ui.map.facade.MapLiteLifecycle
import io.zendaro.client.ui.ridehistory.details.RidesHistoryDetailsFragment
import io.zendaro.client.ui.ridehistory.details.RidesHistoryDetailsPresenter

/**
 * Holds the map facade only between the map arriving and the view being destroyed; otherwise
 * facade is null.
 */
internal class HmsMapLiteLifecycle : MapLiteLifecycle {
    override var facade: HmsMapLiteFacade? = null

    override fun onViewCreated(fragment: RidesHistoryDetailsFragment, mapAware: RidesHistoryDetailsPresenter) {
        val mapFragment = fragment.childFragmentManager.findFragmentById(R.id.mapHost) as? SupportMapFragment
        // Nothing happens if no SupportMapFragment sits under mapHost, and facade stays null.
        mapFragment?.getMapAsync { map ->
            val mapFacade = HmsMapLiteFacade(fragment.requireContext(), map, mapAware.position)
            facade = mapFacade
            mapAware.mapReadyRelay.accept(true)
        }
    }


    override fun onDestroyView() {
        // Cleared so the facade, which holds the map and a context, does not outlive the
        // fragment's view.
        facade = null
    }

}
