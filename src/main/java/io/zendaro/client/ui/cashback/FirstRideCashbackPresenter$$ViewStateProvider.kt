package io.zendaro.client.ui.cashback

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Each call returns a new FirstRideCashbackViewState for Moxy to use as the presenter's viewState.
 */
class `FirstRideCashbackPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return FirstRideCashbackViewState()
    }
}
