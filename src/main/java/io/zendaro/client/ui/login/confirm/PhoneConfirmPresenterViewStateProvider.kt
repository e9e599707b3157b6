package io.zendaro.client.ui.login.confirm

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy looks this provider up by the presenter's class name plus "$$ViewStateProvider".
class `PhoneConfirmPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * A new view state is created on every call; none is cached here.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return PhoneConfirmViewState()
    }
}
