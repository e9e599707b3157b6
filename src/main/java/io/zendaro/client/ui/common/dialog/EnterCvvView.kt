/*
 * Declares the CVV dialog's view commands. The result is delivered once. The title, keyboard and
 * button state keep only their latest value, which is replayed to a reattached view.
 */
package io.zendaro.client.ui.common.dialog

import io.zendaro.client.ui.base.mvp.BaseDialogView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface EnterCvvView : BaseDialogView {

    @OneExecution
    fun sendResultAndClose(text: String)

    @AddToEndSingle
    fun setTitle(title: String)

    @AddToEndSingle
    fun setKeyboardVisible(visible: Boolean)

    @AddToEndSingle
    fun setButtonEnabled(enabled: Boolean)
}
