/*
 * Declares the screen contract a presenter drives while a saved card is confirmed: setters marked
 * AddToEndSingle keep only their latest call for replay to a re-attached view, while OneExecution
 * events are delivered once and then dropped.
 */
package io.zendaro.client.ui.payment.masterpass

import androidx.annotation.DrawableRes
import io.zendaro.client.data.network.dto.Phone
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface ConfirmMasterpassCardView : MvpView {

	// Button

	@AddToEndSingle
	fun setSubmitButtonEnabled(enabled: Boolean)

	@AddToEndSingle
	fun setProgressVisible(visible: Boolean)

	@AddToEndSingle
	fun setKeyboardVisible(visible: Boolean)


	// Card

	@AddToEndSingle
	fun setCardName(cardName: String)

	@AddToEndSingle
	fun setCardIcon(@DrawableRes iconRes: Int)


	// Events

	@OneExecution
	fun openPhoneConfirm(phone: Phone)

	@OneExecution
	fun open3DSecurePage(pageUrl: String, pageData: String)


	// Call-backs

	@OneExecution
	fun showSuccess()

	@OneExecution
	fun showPaymentError(errorMessage: String)

}
