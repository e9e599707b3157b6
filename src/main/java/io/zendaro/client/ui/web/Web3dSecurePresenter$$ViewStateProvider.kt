/*
 * Hands Moxy a new Web3dSecureView$$State whenever it asks for the presenter's view state.
 */
package io.zendaro.client.ui.web

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `Web3dSecurePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `Web3dSecureView$$State`()
}
