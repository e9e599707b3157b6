/*
 * Renders the pre-ride dialog for one scooter and relays user input to PreRidePresenter. The
 * presenter is built through Koin with the scooter taken from the navigation arguments. It drives
 * the screen through the PreRideView setters, each of which writes straight into the lazily
 * inflated binding. Clicks on the insurance label, switch toggles and start-ride clicks flow from
 * the views into the presenter's streams. The presenter answers either by opening the insurance
 * dialog or by publishing the insurance choice as a fragment result and leaving the dialog.
 */
package io.zendaro.client.ui.preride

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.symezo.scooters.R
import by.symezo.scooters.databinding.DialogPreRideBinding
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.checkedChanges
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.setTextColorRes
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.base.BaseDialogFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class PreRideFragment : BaseDialogFragment(), PreRideView {

    private val navArgs by navArgs<PreRideFragmentArgs>()

    /**
     * The binding is inflated from layoutInflater on first access. NONE skips locking, so it
     * assumes it is only touched from one thread.
     */
    private val bindingLazy = lazy(LazyThreadSafetyMode.NONE) {
        DialogPreRideBinding.inflate(layoutInflater)
    }

    /**
     * navArgs.scooter is read when the presenter is first created, so the fragment arguments must
     * already hold a scooter. PreRideFragmentArgs.fromBundle throws if they do not.
     */
    private val presenterDelegate = moxyPresenter {
        get<PreRidePresenter> { parametersOf(navArgs.scooter) }
    }

    private val presenter by presenterDelegate

    override fun viewBinding(): DialogPreRideBinding = bindingLazy.value

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding().apply {
            insuranceGroupLabel.clicks().observe(this@PreRideFragment, presenter.insuranceLabelClicks)
            // checkedChanges emits the current state on subscribe. skipInitialValue drops that
            // value so only later toggles reach the presenter.
            insuranceSwitch.checkedChanges().skipInitialValue().observe(this@PreRideFragment, presenter.insuranceSwitchChanges)
            startRideButton.clicks().observe(this@PreRideFragment, presenter.startRideClicks)
        }
    }

    override fun setTopImage(res: Int) {
        viewBinding().topImageView.setImageResource(res)
    }

    override fun setScooterLabel(res: Int) {
        viewBinding().scooterLabelTextView.setText(res)
    }

    override fun setScooterId(id: String) {
        viewBinding().scooterIdTextView.text = id
    }

    override fun setMoneyFreezeText(text: String) {
        viewBinding().freezeMoneyDescr.text = text
    }

    override fun setMoneyFreezeVisible(visible: Boolean) {
        viewBinding().freezeMoneyDescr.setVisible(visible)
    }

    override fun setScooterBattery(text: String) {
        viewBinding().battery.text = text
    }

    override fun setScooterBatteryIcon(res: Int) {
        viewBinding().scooterBatteryImageView.setImageResource(res)
    }

    override fun setScooterBatteryColor(res: Int) {
        viewBinding().battery.setTextColorRes(res)
    }

    override fun setPriceUnlock(text: String) {
        viewBinding().priceUnlockTextView.text = text
    }

    override fun setPricePerMinute(text: String) {
        viewBinding().pricePerMinuteTextView.text = text
    }

    override fun setPriceInsurance(text: String) {
        viewBinding().insurancePriceTextView.text = text
    }

    override fun setInsuranceVisible(visible: Boolean) {
        viewBinding().insuranceGroup.setVisible(visible)
    }

    /**
     * A change made here is also reported through the checkedChanges stream wired in
     * onViewCreated, so the presenter hears its own value back whenever the state actually
     * changes.
     */
    override fun setInsuranceChecked(checked: Boolean) {
        viewBinding().insuranceSwitch.setChecked(checked)
    }

    override fun setRemindersVisible(visible: Boolean) {
        viewBinding().remindersGroup.setVisible(visible)
    }

    override fun showInsurance(is9bot: Boolean) {
        AppLog.logDebug("[PreRide] Show Insurance (isNinebot=$is9bot)")
        // is9bot is stored under the same key that
        // PreRideFragmentDirections.FromPreRideToInsurance writes into its arguments.
        navigateSafe(R.id.fromPreRideToInsurance, Bundle().apply { putBoolean("is9bot", is9bot) })
    }

    override fun sendResultAndClose(insurance: Boolean) {
        AppLog.logDebug("[PreRide] Set result (insurance=$insurance) and close")
        // A listener must register under RequestKey_PreRide and read the Boolean stored under
        // Insurance. The result is set before navigateUp pops this dialog.
        setFragmentResult(requestKey, bundleOf("Insurance" to insurance))
        findNavController().navigateUp()
    }

    companion object {

        /**
         * This key is private, so whoever listens for the result must repeat the literal.
         */
        private const val requestKey = "RequestKey_PreRide"
    }
}
