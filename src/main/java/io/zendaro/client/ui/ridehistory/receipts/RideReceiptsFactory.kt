/*
 * Builds, on each call, one of two objects for the receipts fragment, chosen by the integer kind
 * fixed at construction; it returns Any, so callers must cast the result.
 */
package io.zendaro.client.ui.ridehistory.receipts

import io.zendaro.client.ui.ridehistory.receipts.paging.RideReceiptAdapter
import org.koin.android.ext.android.getKoinScope

// Kind 0 creates the presenter; any other kind creates the receipts adapter.
class RideReceiptsFactory(
    private val fragment: RideReceiptsFragment,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.getKoinScope().get<RideReceiptsPresenter>()
            else -> RideReceiptAdapter(
                inflater = fragment.layoutInflater,
                onItemClick = fragment.presenter.itemClicks,
            )
        }
    }
}
