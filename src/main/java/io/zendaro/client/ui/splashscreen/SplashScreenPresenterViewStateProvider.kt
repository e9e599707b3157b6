package io.zendaro.client.ui.splashscreen

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy the command-recording view state for SplashScreenPresenter; Moxy finds it by the presenter's name.
 */
class `SplashScreenPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `SplashScreenView$$State`()
    }
}
