/*
 * Declares the presenter's view commands: Moxy replays the latest AddToEndSingle visibility call
 * to a reattached view, while OneExecution navigation and drawer commands run once without replay.
 */
package io.zendaro.client.ui.map.sidepromos

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface SidePromosView : MvpView {

    @AddToEndSingle
    fun setPromoSideLabelVisible(isVisible: Boolean)

    @OneExecution
    fun showPromoSideView()

    @AddToEndSingle
    fun setPacksBannerVisible(isVisible: Boolean)

    @OneExecution
    fun openPackages()

    @AddToEndSingle
    fun setSubscriptionsBannerVisible(isVisible: Boolean)

    @OneExecution
    fun openSubscriptions()

}
