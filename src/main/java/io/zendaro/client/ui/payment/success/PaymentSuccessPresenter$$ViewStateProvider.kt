/*
 * Gives Moxy a new PaymentSuccessView$$State each time getViewState is called for the presenter.
 */
package io.zendaro.client.ui.payment.success

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PaymentSuccessPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `PaymentSuccessView$$State`()
    }

}
