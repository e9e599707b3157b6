/*
 * Hands Moxy a new AddPaymentCardView$$State, the command-recording view state behind
 * AddPaymentCardPresenter's viewState.
 */
package io.zendaro.client.ui.payment.add

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AddPaymentCardPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `AddPaymentCardView$$State`()
}
