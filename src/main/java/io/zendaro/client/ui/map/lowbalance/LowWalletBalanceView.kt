/*
 * Declares the dialog's view commands. The strategy annotations make the message replay to
 * reattached views, while payment navigation runs only once.
 */
package io.zendaro.client.ui.map.lowbalance

import androidx.annotation.StringRes
import io.zendaro.client.ui.base.mvp.BaseDialogView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface LowWalletBalanceView : BaseDialogView {

    @AddToEndSingle
    fun showMessage(@StringRes messageRes: Int)

    @OneExecution
    fun openPayment()
}
