package io.zendaro.client.ui.ridehistory

import androidx.paging.PagingData
import io.zendaro.client.models.GenericRide
import io.zendaro.client.models.RideItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Commands of the ride history screen; the strategies are the ones its view state records.
 */
interface RidesHistoryView : MvpView {

    @OneExecution
    fun openDetails(item: GenericRide)

    @OneExecution
    fun showError(message: String)

    @AddToEndSingle
    fun setProgressVisible(visible: Boolean)

    @OneExecution
    fun openReceipts()

    @AddToEndSingle
    fun setReceiptsButtonVisible(visible: Boolean)

    @AddToEndSingle
    fun addRides(data: PagingData<RideItem>)

    @AddToEndSingle
    fun showState(state: State)

    /**
     * The order is the order of the content switcher's children: the list, then the empty text.
     */
    enum class State {
        List,
        Empty
    }
}
