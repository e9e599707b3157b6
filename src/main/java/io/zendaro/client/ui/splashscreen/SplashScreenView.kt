/*
 * Commands the presenter sends to the screen. OneExecution commands run once and are not replayed.
 * AddToEndSingle keeps only the latest progress state for a reattached view.
 */
package io.zendaro.client.ui.splashscreen

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface SplashScreenView : MvpView {

    @OneExecution
    fun showError(message: String)

    @AddToEndSingle
    fun progressVisible(visible: Boolean)

    @OneExecution
    fun showSuccess(value: Int)

    @OneExecution
    fun breakView()

    @OneExecution
    fun toMapFragment()
}
