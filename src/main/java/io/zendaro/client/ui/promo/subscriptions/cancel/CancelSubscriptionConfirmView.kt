/*
 * Commands the cancel-confirmation presenter sends to its dialog.
 */
package io.zendaro.client.ui.promo.subscriptions.cancel

import io.zendaro.client.ui.base.mvp.BaseDialogView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface CancelSubscriptionConfirmView : BaseDialogView {
    /**
     * Shown once and not replayed when the view reattaches.
     */
    @OneExecution
    fun showError(text: String)

    @AddToEndSingle
    fun progressVisible(visible: Boolean)
}
