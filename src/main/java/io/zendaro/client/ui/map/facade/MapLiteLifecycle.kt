/*
 * Binds a lite map to the ride history details screen between view creation and view destruction,
 * exposing its nullable facade.
 */
package io.zendaro.client.ui.map.facade

import io.zendaro.client.ui.ridehistory.details.RidesHistoryDetailsFragment
import io.zendaro.client.ui.ridehistory.details.RidesHistoryDetailsPresenter

interface MapLiteLifecycle {
    val facade: MapLiteFacade?
    fun onViewCreated(fragment: RidesHistoryDetailsFragment, presenter: RidesHistoryDetailsPresenter)
    fun onDestroyView()
}
