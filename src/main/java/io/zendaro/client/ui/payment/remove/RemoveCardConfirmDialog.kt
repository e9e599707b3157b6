/*
 * Confirmation dialog for removing a payment card. It builds a presenter for the card taken from
 * its navigation arguments and sends the yes and no button clicks to that presenter. It then
 * carries out whatever the presenter asks of the view: showing progress, setting the title and
 * message, blocking cancellation, showing errors or opening phone confirmation.
 */
package io.zendaro.client.ui.payment.remove

import android.os.Bundle
import android.view.View

import androidx.annotation.StringRes
import androidx.navigation.fragment.navArgs

import by.symezo.scooters.R
import by.symezo.scooters.databinding.DialogRemovePaymentCardConfirmBinding

import com.jakewharton.rxbinding4.view.clicks

import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.ui.base.BaseDialogFragment
import io.zendaro.client.ui.helpers.SnackbarHelper
import io.zendaro.client.ui.login.confirm.PhoneConfirmFragmentArgs
import io.zendaro.client.ui.login.confirm.PhoneConfirmPresenter

import kotlin.LazyThreadSafetyMode

import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

class RemoveCardConfirmDialog : BaseDialogFragment(), RemoveCardConfirmView {
    val navArgs by navArgs<RemoveCardConfirmDialogArgs>()
    /**
     * Created on first access without synchronization, so it should only be touched from the main
     * thread; viewBinding returns this same instance.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        DialogRemovePaymentCardConfirmBinding.inflate(layoutInflater)
    }

    /**
     * Moxy keeps the presenter across configuration changes, and Koin passes it the card from
     * navArgs, so opening the dialog without a card argument makes fromBundle throw.
     */
    private val presenter by moxyPresenter {
        get<RemoveCardConfirmPresenter> { parametersOf(navArgs.card) }
    }

    override fun viewBinding() = binding

    /**
     * While progress shows, both buttons are disabled so a second remove or cancel cannot be sent,
     * and the yes label switches to the wait text.
     */
    override fun setProgressVisible(visible: Boolean) {
        binding.progressBar.setVisible(visible)
        binding.yesBtn.isEnabled = !visible
        binding.noBtn.isEnabled = !visible
        binding.yesBtn.setText(if (visible) R.string.common_wait else R.string.common_yes)
    }

    override fun setMasterpassLogoVisible(visible: Boolean) {
        binding.masterpassLogo.setVisible(visible)
    }

    override fun setTitle(@StringRes titleRes: Int) {
        binding.titleView.setText(titleRes)
    }

    override fun setMessage(@StringRes messageRes: Int) {
        binding.messageView.setText(messageRes)
    }

    /**
     * Moves to phone confirmation in MasterpassLogin mode, using the phone the presenter supplies.
     */
    override fun openPhoneConfirm(phone: Phone) {
        navigateSafe(
            R.id.phoneConfirmFragment,
            PhoneConfirmFragmentArgs(
                PhoneConfirmPresenter.Mode.MasterpassLogin,
                phone
            ).toBundle()
        )
    }

    override fun setCancellable(enabled: Boolean) {
        isCancelable = enabled
    }

    /**
     * The snackbar is anchored to the activity's navHostFragment view rather than the dialog's own
     * layout.
     */
    override fun showError(text: String) {
        SnackbarHelper.show(requireActivity().findViewById<View>(R.id.navHostFragment), text, false)
    }

    /**
     * Click streams are tied to this fragment's lifecycle and fed into the presenter's
     * removeClicks and cancelClicks, so the presenter decides what each click does.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.yesBtn.clicks().observe(this, presenter.removeClicks)
        binding.noBtn.clicks().observe(this, presenter.cancelClicks)
    }
}
