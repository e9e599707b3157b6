/*
 * Dialog view contract in which the title and message setters keep only their latest call for
 * replay.
 */
package io.zendaro.client.ui.cashback

import io.zendaro.client.ui.base.mvp.BaseDialogView
import moxy.viewstate.strategy.alias.AddToEndSingle

interface FirstRideCashbackView : BaseDialogView {

    @AddToEndSingle
    fun showMessage(text: String)
    @AddToEndSingle
    fun showTitle(text: String)
}
