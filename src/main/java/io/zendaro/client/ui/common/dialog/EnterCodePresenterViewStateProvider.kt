package io.zendaro.client.ui.common.dialog

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy the command-recording view state for EnterCodePresenter; Moxy finds it by the presenter's name.
 */
class `EnterCodePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `EnterCodeView$$State`()
    }
}
