/*
 * Hands Moxy a new ConfirmMasterpassCardViewState, the command-recording view state behind
 * ConfirmMasterpassCardPresenter's viewState calls.
 */
package io.zendaro.client.ui.payment.masterpass

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ConfirmMasterpassCardPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `ConfirmMasterpassCardViewState`()
}
