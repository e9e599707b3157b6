/*
 * Hands Moxy a new RemoveCardConfirmView$$State, the command-recording view state behind
 * RemoveCardConfirmPresenter's viewState calls.
 */
package io.zendaro.client.ui.payment.remove

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RemoveCardConfirmPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `RemoveCardConfirmView$$State`()
}
