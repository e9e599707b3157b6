/*
 * Declares the commands the presenter sends to the purchase dialog; each annotation picks how
 * Moxy's view state replays it: AddToEndSingle keeps the latest value for a re-attached view,
 * OneExecution delivers once.
 */
package io.zendaro.client.ui.promo.buy

import io.zendaro.client.data.network.dto.Promo
import io.zendaro.client.ui.base.mvp.BaseDialogView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface BuyPromoConfirmView : BaseDialogView {

    @AddToEndSingle
    fun setTitle(title: String)

    @AddToEndSingle
    fun setBuyButton(buttonText: String)

    @AddToEndSingle
    fun setCancelable(cancelable: Boolean)

    @OneExecution
    fun openEnterCardCvv()

    @AddToEndSingle
    fun setProgressVisible(visible: Boolean)

    @OneExecution
    fun showError(message: String)

    @OneExecution
    fun openSuccess(data: Promo)

}
