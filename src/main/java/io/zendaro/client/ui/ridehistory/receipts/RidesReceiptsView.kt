/*
 * Declares the commands a presenter sends to the receipts screen. The Moxy strategy annotations
 * decide whether each command is replayed to a reattached view.
 */
package io.zendaro.client.ui.ridehistory.receipts

import androidx.paging.PagingData
import io.zendaro.client.ui.ridehistory.receipts.paging.RideReceiptItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface RidesReceiptsView : MvpView {

    @OneExecution
    fun addReceipts(receipts: PagingData<RideReceiptItem>)

    @OneExecution
    fun showError(message: String)

    /**
     * AddToEndSingle keeps only the latest visibility, so a recreated view restores the progress
     * state.
     */
    @AddToEndSingle
    fun setProgressVisible(isVisible: Boolean)

    @OneExecution
    fun openLink(link: String)
}
