/*
 * Declares what the presenter can ask the mobile top-up screen to do. The Moxy strategy annotation
 * on each method decides whether a call is kept for a view that attaches later or is delivered
 * only once.
 */
package io.zendaro.client.ui.payment.mobile

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface TopUpWalletMobileView : MvpView {

    /**
     * These setters keep only the latest call of each kind, so a recreated view gets current
     * values, not the history.
     */
    @AddToEndSingle
    fun setPhoneNumber(number: String)

    @AddToEndSingle
    fun setProgressVisible(isVisible: Boolean)

    @AddToEndSingle
    fun setToolbarProgressVisible(value: Boolean)

    @AddToEndSingle
    fun setButtonEnabled(isEnabled: Boolean)

    @AddToEndSingle
    fun setMtsTermsVisible(visible: Boolean)

    @AddToEndSingle
    fun setMtsTermsChecked(isChecked: Boolean)

    @AddToEndSingle
    fun setButton(value: String)

    @AddToEndSingle
    fun setLogo(@DrawableRes value: Int)

    @AddToEndSingle
    fun showCarrierLimitations(@StringRes value: Int)

    /**
     * The methods from here down are one-shot events and are not replayed after they have run.
     */
    @OneExecution
    fun openWebLink(url: String)

    @OneExecution
    fun showError(message: String)

    @OneExecution
    fun showSuccess(messageId: Int)

    @OneExecution
    fun showSuccessTele2()

    @OneExecution
    fun showEnterCodeDialog()

    @OneExecution
    fun goBack()

}
