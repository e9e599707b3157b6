/*
 * Declares the QR scanner screen's view calls; each annotation picks how QrScannerView$$State
 * keeps a call for replay, AddToEndSingle for icon settings and OneExecution for one-time actions.
 */
package io.zendaro.client.ui.qr

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface QrScannerView : MvpView {

    @AddToEndSingle
    fun setFlashIcon(iconId: Int)

    @OneExecution
    fun switchFlash(isOn: Boolean)

    @OneExecution
    fun showManualEnterCodeDialog(isCurrentFlashOn: Boolean)

    @OneExecution
    fun setResultAndFinish(result: String, finishFragment: Boolean = false)

    @OneExecution
    fun setUpCamera()

    @AddToEndSingle
    fun setFlashIconVisible(flag: Boolean)

    @OneExecution
    fun goBack()
}
