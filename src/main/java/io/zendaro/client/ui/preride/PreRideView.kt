/*
 * Declares the screen contract a Moxy presenter drives; each annotation picks how its call is kept
 * for replay when the view reattaches.
 */
package io.zendaro.client.ui.preride

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface PreRideView : MvpView {
    @AddToEndSingle
    fun setScooterId(id: String)
    @AddToEndSingle
    fun setScooterLabel(@StringRes resId: Int)
    @AddToEndSingle
    fun setScooterBattery(battery: String)
    @AddToEndSingle
    fun setScooterBatteryIcon(@DrawableRes resId: Int)
    @AddToEndSingle
    fun setScooterBatteryColor(@ColorRes resId: Int)
    @OneExecution
    fun sendResultAndClose(scooterSkipped: Boolean)
    @AddToEndSingle
    fun setTopImage(@DrawableRes resId: Int)
    @AddToEndSingle
    fun setInsuranceVisible(visible: Boolean)
    @AddToEndSingle
    fun setInsuranceChecked(checked: Boolean)
    @AddToEndSingle
    fun setPriceUnlock(price: String)
    @AddToEndSingle
    fun setPricePerMinute(price: String)
    @AddToEndSingle
    fun setPriceInsurance(price: String)
    @AddToEndSingle
    fun setMoneyFreezeVisible(visible: Boolean)
    @AddToEndSingle
    fun setMoneyFreezeText(text: String)
    @AddToEndSingle
    fun setRemindersVisible(visible: Boolean)
    @OneExecution
    fun showInsurance(showInsurance: Boolean)
}
