/*
 * Supplies the presenter with a fresh rules view state, so each call returns a new, empty command
 * queue.
 */
package io.zendaro.client.ui.map.rules

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `GroupRideRulesPresenter$$ViewStateProvider` : ViewStateProvider() {
	override fun getViewState(): MvpViewState<out MvpView> {
		return `GroupRideRulesView$$State`()
	}
}
