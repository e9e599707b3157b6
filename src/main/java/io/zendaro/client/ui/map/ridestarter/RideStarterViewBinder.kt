/*
 * Carries out the ride-start view commands on the map fragment by navigating to modal
 * destinations, launching the QR scanner and showing progress. Modals that need an answer register
 * a fragment result listener under a request key before navigating. That listener forwards the
 * answer to a presenter relay such as startRideConfirmed or cashbackViewed. Both fragment and
 * presenter are unwrapped with !!, so they must be attached before any command runs. Several
 * commands only throw a RuntimeException.
 */
package io.zendaro.client.ui.map.ridestarter

import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.setFragmentResultListener
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentMapBinding
import io.zendaro.client.common.ext.acceptUnit
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.models.OnBoardingType
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.base.BaseViewBinder
import io.zendaro.client.ui.map.lowbalance.LowWalletBalanceDialogArgs
import io.zendaro.client.ui.map.lowbalance.LowWalletBalanceType
import io.zendaro.client.ui.preride.PreRideFragmentArgs

class RideStarterViewBinder : BaseViewBinder<FragmentMapBinding, RideStarterPresenter>(), RideStarterView {
    /**
     * Must be assigned before openQrScanner runs, or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var qrScannerLauncher: ActivityResultLauncher<Unit>

    override fun showPreRide(scooter: Scooter) {
        AppLog.logDebug("[MapRideStarter] Show 'Pre Ride' modal")
        // The listener is set before navigating so the modal's result under RequestKey_PreRide is
        // caught. Its Insurance flag reads as false when absent and is paired with the scooter for
        // the presenter.
        fragment!!.setFragmentResultListener("RequestKey_PreRide") { _, bundle ->
            val liabilityInsurance = bundle.getBoolean("Insurance")
            presenter!!.startRideConfirmed.accept(
                scooter to liabilityInsurance
            )
        }
        fragment!!.navigateSafe(R.id.action_start_ride, PreRideFragmentArgs(scooter).toBundle())
    }

    override fun openPayment() {
        AppLog.logDebug("[MapRideStarter] Open 'Payment' screen")
        // Passes walletExpanded=true as an argument to the wallet destination.
        val bundle = Bundle().apply {
            putBoolean("walletExpanded", true)
        }
        fragment!!.navigateSafe(R.id.action_show_wallet, bundle)
    }

    override fun showPreRideWarning(scooter: Scooter) {
        AppLog.logDebug("[MapRideStarter] Show 'Pre Ride Warning' modal")
        // Any result under this key confirms the start. Insurance is always false on this path,
        // unlike in showPreRide.
        fragment!!.setFragmentResultListener("RequestKey_PreRideVehicleSwitch") { _, _ ->
            presenter!!.startRideConfirmed.accept(scooter to false)
        }
        fragment!!.navigateSafe(R.id.action_vehicle_switch, PreRideFragmentArgs(scooter).toBundle())
    }

    override fun openAddPaymentCard() {
        throw RuntimeException("Implemented in MapFragment")
    }

    override fun showGroupRideRules() {
        AppLog.logDebug("[MapRideStarter] Show 'Group Ride Rules' modal")
        fragment!!.navigateSafe(R.id.action_group_ride_rules, null)
    }

    override fun showOnBoarding(type : OnBoardingType, category: Scooter.Category?) {
        throw RuntimeException("Implemented in MapFragment")
    }

    override fun showLowWalletBalance() {
        AppLog.logDebug("[MapRideStarter] Show 'Low Wallet Balance' modal")
        val args = LowWalletBalanceDialogArgs(LowWalletBalanceType.START).toBundle()
        fragment!!.navigateSafe(R.id.action_low_balance, args)
    }

    override fun showFirstRideCashback() {
        AppLog.logDebug("[MapRideStarter] Show First Ride Cashback")
        // Any result under this key, whatever its bundle holds, signals that the cashback screen
        // was viewed.
        fragment!!.setFragmentResultListener("RequestKey_FirstRideCashback") { _, _ ->
            presenter!!.cashbackViewed.acceptUnit()
        }
        fragment!!.navigateSafe(R.id.action_first_ride_cashback, null)
    }

    /**
     * The cast requires the host to be a BaseFragment. The message is shown as progress with the
     * given cancelability.
     */
    override fun showMessage(messageId: Int, cancelable: Boolean) {
        (fragment as BaseFragment).showProgress(messageId, cancelable)
    }

    override fun openQrScanner() {
        AppLog.logDebug("[MapRideStarter] Open QR scanner")
        // Launches with a scene transition from the host activity. requireActivity throws if the
        // fragment is detached.
        qrScannerLauncher.launch(Unit, ActivityOptionsCompat.makeSceneTransitionAnimation(fragment!!.requireActivity()))
    }

    override fun showNoLocationIssue() {
        throw RuntimeException("Implemented in MapFragment")
    }

    override fun showUnpaidBillIssue() {
        throw RuntimeException("Implemented in MapFragment")
    }

    override fun showNoNotificationsIssue() {
        throw RuntimeException("Implemented in MapFragment")
    }

    override fun showErrorMessage(text: String) {
        throw RuntimeException("Implemented in MapFragment")
    }
}
