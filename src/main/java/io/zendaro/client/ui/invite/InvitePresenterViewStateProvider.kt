/*
 * Supplies a new InviteViewState whenever an InvitePresenter needs its view state.
 */
package io.zendaro.client.ui.invite

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `InvitePresenter$$ViewStateProvider` : ViewStateProvider() {

  override fun getViewState(): MvpViewState<out MvpView> = InviteViewState()

}
