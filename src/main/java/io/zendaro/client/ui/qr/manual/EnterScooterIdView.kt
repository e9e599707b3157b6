/*
 * Declares the commands a manual scooter-ID dialog accepts. The Moxy strategy on each one decides
 * whether it is replayed to a reattached view or delivered only once.
 */
package io.zendaro.client.ui.qr.manual

import io.zendaro.client.ui.base.mvp.BaseDialogView

import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface EnterScooterIdView : BaseDialogView {

    @AddToEndSingle
    fun setErrorStateVisible(visible: Boolean)

    @AddToEndSingle
    fun setSuccessStateVisible(visible: Boolean)

    @AddToEndSingle
    fun setProgressVisible(visible: Boolean)

    @AddToEndSingle
    fun setKeyboardVisible(visible: Boolean)

    @OneExecution
    fun sendResult(result: String)

    @OneExecution
    fun setFlashOn(on: Boolean)
}
