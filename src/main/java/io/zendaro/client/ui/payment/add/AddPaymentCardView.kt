/*
 * Declares the commands a presenter sends to the add-card screen: one-time navigation and error
 * events, setters for the card form's text, tints, visibility and enabled state, and focus moves
 * between expiry month, year and CVV. The annotation on each method picks the Moxy strategy that
 * the state class uses to queue and replay that command.
 */
package io.zendaro.client.ui.payment.add

import androidx.annotation.ColorInt
import io.zendaro.client.data.network.dto.Phone
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEnd
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface AddPaymentCardView : MvpView {

    /**
     * These events run once and are not replayed when the view re-attaches.
     */
    @OneExecution
    fun openPayments()

    @OneExecution
    fun openWebPage(url: String)

    @OneExecution
    fun showPaymentError(msg: String)

    @OneExecution
    fun open3DSecurePage(url: String, md: String)

    @OneExecution
    fun openPhoneConfirm(phone: Phone)

    @OneExecution
    fun collapseAppBar()

    /**
     * For each of these setters, only the latest value is kept for replay.
     */
    @AddToEndSingle
    fun setKeyboardVisible(visible: Boolean)

    @AddToEndSingle
    fun setProgressVisible(visible: Boolean)

    @AddToEndSingle
    fun setAddCardButtonEnabled(enabled: Boolean)

    @AddToEndSingle
    fun setScanCardButtonVisible(visible: Boolean)

    @AddToEndSingle
    fun setMasterpassLogoVisible(visible: Boolean)

    @AddToEndSingle
    fun setCardNumberTint(@ColorInt tint: Int)

    @AddToEndSingle
    fun setExpireDateTint(@ColorInt tint: Int)

    @AddToEndSingle
    fun setCvvTint(@ColorInt tint: Int)

    @AddToEndSingle
    fun setCardNumber(cardNumber: String)

    @AddToEndSingle
    fun setExpireMonth(month: String)

    @AddToEndSingle
    fun setExpireYear(year: String)

    /**
     * Every focus call is queued and replayed in the order it was made.
     */
    @AddToEnd
    fun focusDateMonth()

    @AddToEnd
    fun focusDateYear()

    @AddToEnd
    fun focusCvv()
}
