/*
 * Declares what a presenter can ask of the payment success dialog. The five setters use the
 * AddToEndSingle strategy, so only the latest call of each is kept and replayed to a view that
 * attaches later. openPayments uses OneExecution, so it runs once and is not replayed.
 */
package io.zendaro.client.ui.payment.success

import androidx.annotation.StringRes
import io.zendaro.client.ui.base.mvp.BaseDialogView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface PaymentSuccessView : BaseDialogView {

    @AddToEndSingle
    fun setTitle(@StringRes title: Int)

    @AddToEndSingle
    fun setMessage(message: String)

    @AddToEndSingle
    fun setMessageSecondary(@StringRes resId: Int)

    @AddToEndSingle
    fun setMessageSecondaryVisible(visible: Boolean)

    @AddToEndSingle
    fun setMasterpassLogoVisible(visible: Boolean)

    @OneExecution
    fun openPayments()

}
