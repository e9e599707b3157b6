/*
 * Shows a pre-ride warning dialog for one scooter. PreRideWarningPresenter pushes content in
 * through the PreRideWarningView callbacks, and user input goes back through the presenter's
 * relays. The scooter comes from the navigation arguments and is passed into the presenter when
 * Koin creates it. Pressing OK feeds the start-ride relay; when the presenter calls
 * sendResultAndClose, the dialog posts an empty fragment result and navigates up.
 */
package io.zendaro.client.ui.preride

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.symezo.scooters.databinding.DialogPreRideWarningBinding
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.checkedChanges
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.setTextColorRes
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.base.BaseDialogFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class PreRideWarningFragment : BaseDialogFragment(), PreRideWarningView {

    /**
     * navArgs is read when the presenter is built, so the fragment arguments must already contain
     * scooter at that point.
     */
    private val presenter by moxyPresenter {
        get<PreRideWarningPresenter> { parametersOf(navArgs.scooter) }
    }

    private val navArgs: PreRideWarningFragmentArgs by navArgs()
    /**
     * Inflated once on first use and reused; LazyThreadSafetyMode.NONE relies on access from the
     * main thread only.
     */
    private val binding: DialogPreRideWarningBinding by lazy(LazyThreadSafetyMode.NONE) {
        DialogPreRideWarningBinding.inflate(layoutInflater)
    }

    override fun viewBinding(): DialogPreRideWarningBinding = binding

    override fun showTopImage(@DrawableRes topIcon: Int) {
        binding.closeIcon.setImageResource(topIcon)
    }

    override fun showMessage(@StringRes messageRes: Int) {
        binding.firstText.setText(messageRes)
    }

    override fun showScooterId(scooterId: String) {
        binding.secondText.text = scooterId
    }

    override fun showScooterLabel(@StringRes secondRes: Int) {
        binding.thirdText.setText(secondRes)
    }

    override fun showScooterBattery(thirdText: String) {
        binding.battery.text = thirdText
    }

    override fun showScooterBatteryIcon(@DrawableRes icon: Int) {
        binding.iconView.setImageResource(icon)
    }

    override fun showScooterBatteryColor(@ColorRes color: Int) {
        binding.battery.setTextColorRes(color)
    }

    override fun switchText(@StringRes text: Int) {
        binding.dontShowSwitch.setText(text)
    }

    override fun sendResultAndClose() {
        AppLog.logDebug("[PreRideVehicleSwitch] Set result and close")
        // The bundle is empty, so listeners for this key learn only that the dialog finished, not
        // any choice.
        setFragmentResult(REQUEST_KEY_PRE_RIDE_VEHICLE_SWITCH, bundleOf())
        findNavController().navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // RxBinding's checkedChanges emits the current state on subscription as well as later
        // toggles.
        binding.dontShowSwitch.checkedChanges()
            .observe(this, presenter.mapFilterModeRelay)

        binding.okButton.clicks()
            .observe(this, presenter.startRideRelay)
    }

    companion object {
        const val REQUEST_KEY_PRE_RIDE_VEHICLE_SWITCH = "RequestKey_PreRideVehicleSwitch"
    }
}
