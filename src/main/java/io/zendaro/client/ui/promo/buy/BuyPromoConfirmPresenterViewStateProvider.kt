package io.zendaro.client.ui.promo.buy

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name
open class `BuyPromoConfirmPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Supplies the view state that queues and replays this presenter's view commands.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return BuyPromoConfirmViewState();
    }
}
