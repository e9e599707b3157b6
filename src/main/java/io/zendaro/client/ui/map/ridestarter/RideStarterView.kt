/*
 * Declares the commands a presenter sends to the map's ride-start flow: pre-ride and warning
 * modals, payment and QR navigation, issue notices and messages. Almost every command is
 * one-execution in Moxy, so it runs once and is not replayed when the view reattaches.
 */
package io.zendaro.client.ui.map.ridestarter

import androidx.annotation.StringRes
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.models.OnBoardingType
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface RideStarterView : MvpView {
    @OneExecution
    fun showPreRide(scooter: Scooter)

    @OneExecution
    fun openPayment()

    @OneExecution
    fun showPreRideWarning(scooter: Scooter)

    @OneExecution
    fun showLowWalletBalance()

    @OneExecution
    fun showFirstRideCashback()

    @OneExecution
    fun showUnpaidBillIssue()

    @OneExecution
    fun showNoNotificationsIssue()

    /**
     * Only the latest call stays in the view state, and it is replayed when the view reattaches.
     */
    @AddToEndSingle
    fun showMessage(@StringRes messageId: Int, cancelable: Boolean)

    @OneExecution
    fun openQrScanner()

    @OneExecution
    fun showGroupRideRules()

    @OneExecution
    fun showOnBoarding(type : OnBoardingType, category: Scooter.Category?)

    @OneExecution
    fun showNoLocationIssue()

    @OneExecution
    fun openAddPaymentCard()

    @OneExecution
    fun showErrorMessage(text: String)
}
