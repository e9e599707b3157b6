/*
 * Declares every call the presenter can make on the confirmation screen. The Moxy strategy
 * annotations decide what a newly attached view receives. AddToEndSingle methods replay only their
 * latest value. OneExecution methods are delivered once and then dropped.
 */
package io.zendaro.client.ui.login.confirm

import androidx.annotation.StringRes
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface PhoneConfirmView : MvpView {

    @AddToEndSingle
    fun setTitle(titleResId: Int)

    @AddToEndSingle
    fun setDescription(descriptionResId: Int)

    @AddToEndSingle
    fun setResendButtonText(text: String)

    @AddToEndSingle
    fun setResendButtonEnabled(enabled: Boolean)

    @AddToEndSingle
    fun setResendButtonProgress(inProgress: Boolean)

    @AddToEndSingle
    fun setMasterpassLogoVisible(visible: Boolean)

    @AddToEndSingle
    fun setKeyboardVisible(visible: Boolean)

    @AddToEndSingle
    fun setVerificationCode(code: String)

    /**
     * From here on, calls are one-shot: after a view has received one, a view created later never
     * sees it again.
     */
    @OneExecution
    fun showError(error: String)

    @OneExecution
    fun showSuccess(@StringRes messageResId: Int)

    @OneExecution
    fun openMap()

    @OneExecution
    fun openOnBoarding()

    @OneExecution
    fun openAccount()

    @OneExecution
    fun openPayments()

}
