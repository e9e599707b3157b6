/*
 * Gives Moxy a new QrScannerView$$State each time it asks for this presenter's view state.
 */
package io.zendaro.client.ui.qr

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `QrScannerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `QrScannerView$$State`()
}
