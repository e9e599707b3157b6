/*
 * Picks the dialog's message from the mode it was created with and sends it once, when the first
 * view attaches.
 */
package io.zendaro.client.ui.map.lowbalance

import by.symezo.scooters.R
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class LowWalletBalancePresenter(
    private val mode: LowWalletBalanceType
) : MvpPresenter<LowWalletBalanceView>() {

    override fun onFirstViewAttach() {
        // Only START gets the approaching-end text; any other mode falls through to the
        // cannot-start-rent text.
        when (mode) {
            LowWalletBalanceType.START -> {
                viewState.showMessage(R.string.lowBalanceNotInRideApproachingEnd)
            }

            else -> {
                viewState.showMessage(R.string.map_modal_not_enough_money_cant_start_rent_text)
            }
        }
    }
}
