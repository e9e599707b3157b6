/*
 * Declares the commands the pre-ride warning screen accepts. The annotations pick each command's
 * Moxy strategy, which the strategy classes in PreRideWarningView$$State mirror.
 */
package io.zendaro.client.ui.preride

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface PreRideWarningView : MvpView {
    @AddToEndSingle
    fun showScooterId(scooterId: String)

    @AddToEndSingle
    fun showScooterBattery(batteryText: String)

    @AddToEndSingle
    fun showScooterBatteryIcon(@DrawableRes iconResId: Int)

    @AddToEndSingle
    fun showScooterBatteryColor(@ColorRes colorResId: Int)

    @AddToEndSingle
    fun showMessage(@StringRes messageResId: Int)

    @AddToEndSingle
    fun switchText(@StringRes textResId: Int)

    @AddToEndSingle
    fun showTopImage(@DrawableRes imageResId: Int)

    @AddToEndSingle
    fun showScooterLabel(@StringRes labelResId: Int)

    /**
     * Runs once and is not replayed, so a recreated screen does not send its result and close
     * again.
     */
    @OneExecution
    fun sendResultAndClose()
}
