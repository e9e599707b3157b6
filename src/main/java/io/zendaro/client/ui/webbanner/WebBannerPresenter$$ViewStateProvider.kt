package io.zendaro.client.ui.webbanner

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy the command-recording view state for WebBannerPresenter; Moxy finds it by the presenter's name.
 */
class `WebBannerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `WebBannerView$$State`()
    }
}
