/*
 * Declares the view commands for a code-entry dialog; the one-shot result is not replayed, while
 * the code and keyboard state are.
 */
package io.zendaro.client.ui.common.dialog

import io.zendaro.client.ui.base.mvp.BaseDialogView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface EnterCodeView : BaseDialogView {

    @OneExecution
    fun sendResultAndClose(text: String)

    @AddToEndSingle
    fun setCode(code: String)

    @AddToEndSingle
    fun setKeyboardVisible(visible: Boolean)
}
