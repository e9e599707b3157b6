/*
 * Commands the radar presenter sends to the map screen; OneExecution calls are not replayed, while
 * AddToEndSingle keeps only each method's latest call.
 */
package io.zendaro.client.ui.map.radar

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface RadarButtonView : MvpView {

    @OneExecution
    fun startRadarService()

    @AddToEndSingle
    fun setRadarActive(isActive: Boolean)

    @AddToEndSingle
    fun showTimerText(text: String)

    @OneExecution
    fun openRadarScreen()

    @OneExecution
    fun showNoLocationIssue()

}
