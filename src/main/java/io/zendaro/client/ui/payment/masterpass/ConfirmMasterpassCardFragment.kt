/*
 * Shows the card passed in navigation arguments, forwards the user's input to a retained
 * presenter, and carries out the presenter's view commands. The card reaches the presenter in
 * onCreate, before any view exists. The toolbar, button and text streams are bound in
 * onViewCreated to the view lifecycle, so they stop with the view and are bound again when it is
 * recreated. The presenter calls back through the view methods to update the label, the button and
 * the keyboard. It also uses them to leave for the error, success, 3-D Secure or phone
 * confirmation destinations, each reached by an action id plus an args bundle.
 */
package io.zendaro.client.ui.payment.masterpass

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentConfirmMasterpassCardBinding
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.observeLambda
import io.zendaro.client.common.ext.textChanges
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.login.confirm.PhoneConfirmFragmentArgs
import io.zendaro.client.ui.login.confirm.PhoneConfirmPresenter
import io.zendaro.client.ui.payment.error.PaymentErrorDialogArgs
import io.zendaro.client.ui.payment.error.PaymentErrorPresenter
import io.zendaro.client.ui.payment.success.PaymentSuccessDialogArgs
import io.zendaro.client.ui.payment.success.PaymentSuccessPresenter
import io.zendaro.client.ui.viewLifecycleOwnerOf
import io.zendaro.client.ui.web.Web3dSecureFragmentArgs
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class ConfirmMasterpassCardFragment : BaseFragment(R.layout.fragment_confirm_masterpass_card),
    ConfirmMasterpassCardView {

    /**
     * Read lazily from the fragment's arguments on first access; parsing throws if the card is
     * missing or null.
     */
    val args by navArgs<ConfirmMasterpassCardFragmentArgs>()
    private val binding by viewBinding(FragmentConfirmMasterpassCardBinding::bind)
    private val presenter by moxyPresenter { get<ConfirmMasterpassCardPresenter>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation of the fragment, including recreation, so the presenter is handed
        // the card again each time.
        presenter.selectedCard.accept(args.card)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.appBar.rootAppBar.setExpanded(false)
        binding.appBar.toolbar.setTitle(R.string.mp_add_card_title)
        // Back navigation just pops this destination; nothing is sent to the presenter.
        binding.appBar.toolbar.navigationClicks()
            .observeLambda(viewLifecycleOwnerOf()) { findNavController().popBackStack() }
        // Button clicks feed presenter.moreInfoClicks and every text change feeds
        // presenter.cvvInput; both subscriptions end with the view lifecycle.
        binding.confirmButton.clicks().observe(viewLifecycleOwnerOf(), presenter.moreInfoClicks)
        binding.cardInput.textChanges().observe(viewLifecycleOwnerOf(), presenter.cvvInput)
    }

    override fun setCardIcon(iconRes: Int) {
        // Only the start drawable is set and the other three are cleared; an unresolved resource
        // id throws instead of leaving the label without an icon.
        binding.label.setCompoundDrawablesRelativeWithIntrinsicBounds(
            requireContext().getDrawable(iconRes)
                ?: throw IllegalArgumentException("Drawable with ID [$iconRes] is not available."),
            null, null, null
        )
    }

    override fun setCardName(text: String) = with(binding.label) {
        setText(text)
    }

    override fun setSubmitButtonEnabled(enabled: Boolean) = with(binding.confirmButton) {
        isEnabled = enabled
    }

    override fun setKeyboardVisible(visible: Boolean): Unit = with(binding.cardInput) {
        if (visible) {
            // The show runs 200 ms later, and a hide requested in that window does not cancel it,
            // so the keyboard can still appear afterwards.
            postDelayed({
                requestFocus()
                val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
            }, 200L)
        } else {
            clearFocus()
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    override fun showPaymentError(message: String) {
        AppLog.logDebug("[Payment] Show 'Pay Error' modal ($message)")
        // The local args shadows the fragment's args property; the error dialog gets
        // AttachCardError mode and the message unchanged.
        val args = PaymentErrorDialogArgs(
            mode = PaymentErrorPresenter.Mode.AttachCardError,
            errorMessage = message
        )
        navigateSafe(R.id.from_confirmMasterpass_to_error, args.toBundle())
    }

    override fun showSuccess() {
        AppLog.logDebug("[ConfirmMasterpassCard] Show success")
        // Success is opened in AttachCardSuccess mode; the presenter supplies no data for it.
        val args = PaymentSuccessDialogArgs(
            mode = PaymentSuccessPresenter.Mode.AttachCardSuccess
        )
        navigateSafe(R.id.from_confirmMasterpass_to_success, args.toBundle())
    }

    override fun open3DSecurePage(url: String, returnUrl: String) {
        AppLog.logDebug("[ConfirmMasterpassCard] Open 3DSecure web page")
        // Both URLs are passed through unchanged.
        val args = Web3dSecureFragmentArgs(url, returnUrl)
        navigateSafe(R.id.from_confirmMasterpass_to_3dSecure, args.toBundle())
    }

    override fun openPhoneConfirm(phone: Phone) {
        AppLog.logDebug("[ConfirmMasterpassCard] Open 'Phone Confirm' screen")
        // Phone confirmation is opened in MasterpassLogin mode with the phone the presenter
        // supplied.
        val mode = PhoneConfirmPresenter.Mode.MasterpassLogin
        val args = PhoneConfirmFragmentArgs(mode, phone)
        navigateSafe(R.id.from_confirmMasterpass_to_phoneConfirm, args.toBundle())
    }
}
