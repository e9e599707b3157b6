/*
 * Hands Moxy a new TopUpWalletMobileViewState, the command-recording view state behind
 * TopUpWalletMobilePresenter's viewState calls.
 */
package io.zendaro.client.ui.payment.mobile

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TopUpWalletMobilePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `TopUpWalletMobileViewState`()
}
