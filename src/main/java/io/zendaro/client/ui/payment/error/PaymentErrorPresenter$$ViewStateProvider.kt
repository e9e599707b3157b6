/*
 * Gives Moxy a new PaymentErrorView state object each time getViewState is called.
 */
package io.zendaro.client.ui.payment.error

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `PaymentErrorPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return `PaymentErrorView$$State`()
    }
}
