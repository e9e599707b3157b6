/*
 * Gives Moxy a new EnterScooterIdView$$State on each call, so EnterScooterIdPresenter's commands
 * replay to new views.
 */
package io.zendaro.client.ui.qr.manual

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `EnterScooterIdPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = `EnterScooterIdView$$State`()
}
