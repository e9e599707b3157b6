/*
 * Declares the dialog's view contract, and the annotations pick the Moxy strategy: the visibility
 * setters replay on reattach, while openWebPage runs only once.
 */
package io.zendaro.client.ui.payment.error

import io.zendaro.client.ui.base.mvp.BaseDialogView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface PaymentErrorView : BaseDialogView {

    @AddToEndSingle
    fun setMoreInfoButtonVisible(isVisible: Boolean)

    @OneExecution
    fun openWebPage(url: String)

    @AddToEndSingle
    fun setMasterpassLogoVisible(isVisible: Boolean)
}
