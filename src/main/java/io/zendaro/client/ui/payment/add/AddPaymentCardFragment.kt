/*
 * Drives the add-payment-card screen as a passive view. onViewCreated sets filters and formatting
 * on the card number, month, year and CVV fields. It then forwards their text changes, the CVV
 * done action, the save and scan clicks, and a tap on the terms link into relays on
 * AddPaymentCardPresenter. The presenter answers through the AddPaymentCardView callbacks below,
 * which fill fields, move focus, recolour inputs, toggle the save button and keyboard, and
 * navigate away. Each Rx subscription is tied to the owner returned by viewLifecycleOwnerOf(this).
 */
package io.zendaro.client.ui.payment.add

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.navigation.fragment.findNavController
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentAddPaymentCardBinding
import com.jakewharton.rxbinding4.appcompat.navigationClicks
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.view.focusChanges
import io.zendaro.client.common.ext.applyBoldSpan
import io.zendaro.client.common.ext.applyClickSpan
import io.zendaro.client.common.ext.editorDoneActions
import io.zendaro.client.common.ext.filterFalse
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.observeLambda
import io.zendaro.client.common.ext.openUrl
import io.zendaro.client.common.ext.setInvisible
import io.zendaro.client.common.ext.setTextColorRes
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.showKeyboardRunnable
import io.zendaro.client.common.ext.textChanges
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.common.StrictInputFilter
import io.zendaro.client.ui.login.confirm.PhoneConfirmFragmentArgs
import io.zendaro.client.ui.login.confirm.PhoneConfirmPresenter
import io.zendaro.client.ui.payment.error.PaymentErrorDialogArgs
import io.zendaro.client.ui.payment.error.PaymentErrorPresenter
import io.zendaro.client.ui.viewLifecycleOwnerOf
import io.zendaro.client.ui.web.Web3dSecureFragmentArgs
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class AddPaymentCardFragment : BaseFragment(R.layout.fragment_add_payment_card), AddPaymentCardView {

    private val binding by viewBinding(FragmentAddPaymentCardBinding::bind)

    /**
     * The instance comes from Koin through get, and Moxy holds it, so the same presenter outlives
     * a recreated view on configuration change.
     */
    private val presenter by moxyPresenter { get<AddPaymentCardPresenter>() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appBar.toolbar.navigationClicks()
            .observeLambda(viewLifecycleOwnerOf(this)) { toolbarNavigation() }

        // Apply fourDigitCardFormatWatcher to cardNumberInput
        binding.cardNumberInput.addTextChangedListener(
            FourDigitCardFormatWatcher()
        )

        binding.appBar.toolbar.setTitle(R.string.add_payment_card__title)

        // Set a strict filter to cardNumberInput field
        binding.cardNumberInput.apply {
            // The predicate accepts digits and spaces, the spaces being those
            // FourDigitCardFormatWatcher inserts. Plus-assign builds a new array and sets it, so
            // filters already on the field stay in effect.
            filters += StrictInputFilter { it.isDigit() || it == ' ' }
        }

        // One digit-only filter instance is shared by month, year and CVV, so none of them can
        // hold a separator. The slash between month and year is the separate dateSlash view.
        val dateFilter = StrictInputFilter { it.isDigit() }
        binding.monthInput.apply {
            filters += dateFilter
        }
        binding.yearInput.apply {
            filters += dateFilter
        }
        binding.cvvInput.apply {
            filters += dateFilter
        }

        // Pad a single-digit month when the month field loses focus
        binding.monthInput.focusChanges().skipInitialValue().filterFalse()
            .filter { binding.monthInput.length() == 1 }
            .map { getString(R.string.masterpass__add_payment_input_date_month, binding.monthInput.text) }
            .observeLambda(viewLifecycleOwnerOf(this), binding.monthInput::setText)

        // The fragment does no validation itself. It only passes text and clicks on, and focus
        // moves and save-button state change only when the presenter calls the view methods below.
        binding.cardNumberInput.textChanges().observe(viewLifecycleOwnerOf(this), presenter.cardNumberInput)
        binding.monthInput.textChanges().observe(viewLifecycleOwnerOf(this), presenter.monthInput)
        binding.yearInput.textChanges().observe(viewLifecycleOwnerOf(this), presenter.yearInput)
        binding.cvvInput.textChanges().observe(viewLifecycleOwnerOf(this), presenter.cvvInput)
        binding.cvvInput.editorDoneActions().observe(viewLifecycleOwnerOf(this), presenter.cvvDoneClicks)
        binding.saveButton.clicks().observe(viewLifecycleOwnerOf(this), presenter.addClicks)
        binding.imgScan.clicks().observe(viewLifecycleOwnerOf(this), presenter.scanClicks)

        with(binding.nameLabel) {
            // terms is used both as the format argument and as the substring to style, so the bold
            // and click spans cover exactly the text placed into the hint.
            val terms = requireContext().getString(R.string.masterpass_hyperlink)
            // Without LinkMovementMethod, taps on the click span below would not reach
            // presenter.bePaidClicks.
            movementMethod = LinkMovementMethod.getInstance()
            text = SpannableString(getString(R.string.add_payment_card_hint, terms)).apply {
                applyBoldSpan(terms)
                // A tap on the linked text pushes Unit into presenter.bePaidClicks; the presenter
                // decides what opens, for example through openWebPage.
                applyClickSpan(terms, false) { presenter.bePaidClicks.accept(Unit) }
            }
        }
    }

    private fun toolbarNavigation() {
        goBack()
    }

    override fun setScanCardButtonVisible(visible: Boolean) {
        binding.imgScan.setInvisible(visible)
    }

    override fun setMasterpassLogoVisible(visible: Boolean) {
        binding.masterpassLogo.setVisible(visible)
    }

    override fun setCardNumber(text: String) {
        // The format watcher also runs on setText, but it only reacts to the last character. A
        // number set in one go, such as 16 digits with no spaces (length 16, 16 % 5 = 1),
        // therefore gets no separators added.
        binding.cardNumberInput.setText(text)
    }

    override fun setExpireMonth(text: String) {
        binding.monthInput.setText(text)
    }

    override fun setExpireYear(text: String) {
        binding.yearInput.setText(text)
    }

    override fun openPayments() {
        AppLog.logDebug("[AddPaymentCard] Open 'Payments'")
        // popBackStack with inclusive false keeps paymentFragment itself and returns false when
        // it is not on the back stack.
        val controller = findNavController()
        // Return to the payments screen if it is on the back stack, otherwise navigate to it
        if (!controller.popBackStack(R.id.paymentFragment, false)) {
            // No arguments bundle is passed here, unlike the fromAddPaymentToPayments factory,
            // which always puts walletExpanded.
            controller.navigateSafe(R.id.fromAddPaymentToPayments, null)
        }
    }

    override fun open3DSecurePage(url: String, returnUrl: String) {
        AppLog.logDebug("[AddPaymentCard] Open 3DSecure web page")
        // Both the page to load and returnUrl travel to the 3-D Secure screen in one
        // Web3dSecureFragmentArgs bundle.
        navigateSafe(
            R.id.fromAddPaymentTo3dSecure,
            Web3dSecureFragmentArgs(url, returnUrl).toBundle()
        )
    }

    /**
     * color is a resolved colour int, not a resource id, because it goes straight into
     * ColorStateList.valueOf. The text is set to white on every call, whatever the tint.
     */
    override fun setCvvTint(color: Int) {
        binding.cvvInput.apply {
            backgroundTintList = ColorStateList.valueOf(color)
            setTextColorRes(R.color.colorTextWhite)
        }
    }

    override fun setExpireDateTint(color: Int) {
        // The tint goes on formLayout, the container, rather than on the month and year inputs, so
        // both inputs share one background. Month, year and the slash are each turned white.
        binding.formLayout.apply {
            backgroundTintList = ColorStateList.valueOf(color)
        }
        binding.monthInput.setTextColorRes(R.color.colorTextWhite)
        binding.yearInput.setTextColorRes(R.color.colorTextWhite)

        binding.dateSlash.setTextColorRes(R.color.colorTextWhite)
    }

    override fun setCardNumberTint(color: Int) {
        binding.cardNumberInput.apply {
            backgroundTintList = ColorStateList.valueOf(color)
            setTextColorRes(R.color.colorTextWhite)
        }
    }

    override fun showPaymentError(message: String) {
        AppLog.logDebug("[AddPaymentCard] Show 'Pay Error' modal ($message)")
        // Mode AddCardError tells the shared error dialog which case it shows, and the message is
        // both logged and passed on.
        navigateSafe(
            R.id.fromAddPaymentToError,
            PaymentErrorDialogArgs(PaymentErrorPresenter.Mode.AddCardError, message).toBundle()
        )
    }

    override fun openPhoneConfirm(phone: Phone) {
        AppLog.logDebug("[AddPaymentCard] Open 'Phone Confirm' screen")
        // Mode MasterpassLogin and the phone are bundled together for the confirmation screen.
        navigateSafe(
            R.id.fromAddPaymentToPhoneConfirm,
            PhoneConfirmFragmentArgs(PhoneConfirmPresenter.Mode.MasterpassLogin, phone).toBundle()
        )
    }

    override fun collapseAppBar() {
        binding.appBar.rootAppBar.setExpanded(false)
    }

    override fun focusDateYear() {
        binding.yearInput.requestFocus()
    }

    override fun focusDateMonth() {
        binding.monthInput.requestFocus()
    }

    override fun focusCvv() {
        binding.cvvInput.requestFocus()
    }

    override fun setAddCardButtonEnabled(enabled: Boolean) {
        binding.saveButton.isEnabled = enabled
    }

    override fun openWebPage(url: String) {
        AppLog.logDebug("[AddPaymentCard] Open web page ($url)")
        requireContext().openUrl(url)
    }



    override fun setKeyboardVisible(visible: Boolean) {
        with(binding.cardNumberInput) {
            if (visible) {
                // Showing is posted to run on the card number field after 200 ms, while hiding
                // below acts at once.
                postDelayed(showKeyboardRunnable(this), 200)
            } else {
                // Focus is cleared first, then InputMethodManager hides the keyboard for this
                // field's window token. Flag 0 hides it however it was shown.
                clearFocus()
                (context.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
            }
        }
    }


    /**
     * Groups card digits in fours as the user types, by looking only at the end of the text after
     * each change. Every group boundary falls at a length that is a multiple of 5: "1234 " is 5
     * and "1234 5678 " is 10. Its own insert and delete re-enter afterTextChanged, but the
     * resulting lengths are not multiples of 5, so nothing more happens.
     */
    class FourDigitCardFormatWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable) {
            // A trailing space at a boundary is removed. For example, backspacing "1234 5" leaves
            // "1234 ", length 5, which becomes "1234", so deleting past a group also drops its
            // separator.
            if (s.isNotEmpty() && s.length % 5 == 0 && s[s.length - 1] == ' ') {
                s.delete(s.length - 1, s.length)
            }
            // When a digit lands at a boundary, a space goes in before it. "1234" plus 5 gives
            // "12345", which becomes "1234 5", and "1234 5678 9012" plus 3 gives length 15, which
            // becomes "1234 5678 9012 3". At length 20 the split already has 4 parts, so "1234
            // 5678 9012 3456" plus 7 stays "1234 5678 9012 34567": at most three separators are
            // inserted.
            if (s.isNotEmpty() && s.length % 5 == 0 && s[s.length - 1].isDigit() && s
                    .split(' ')
                    .size <= 3
            ) {
                s.insert(s.length - 1, " ")
            }
        }

        companion object
    }

}
