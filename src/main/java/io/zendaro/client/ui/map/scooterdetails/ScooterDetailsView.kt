/*
 * Declares the display commands for the scooter details panel: text, images, battery color, and
 * the enabled and progress state of three buttons. Moxy view-state strategies decide replay. Every
 * setter is AddToEndSingle, so only its latest call is kept and reapplied when a view reattaches,
 * while the error command runs once.
 */
package io.zendaro.client.ui.map.scooterdetails

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface ScooterDetailsView {

    @AddToEndSingle
    fun setScooterInfoVisible(visible: Boolean)

    @AddToEndSingle
    fun setBadgeIcon(@DrawableRes icon: Int)

    @AddToEndSingle
    fun setScooterImage(@DrawableRes image: Int)

    @AddToEndSingle
    fun setTitleText(text: String)

    @AddToEndSingle
    fun setLabelText(@StringRes label: Int)

    @AddToEndSingle
    fun setDescriptionText(text: String)

    @AddToEndSingle
    fun setBatteryText(text: String)

    @AddToEndSingle
    fun setBatteryColor(@ColorRes color: Int)

    @AddToEndSingle
    fun setFirstButtonEnabled(enabled: Boolean)

    @AddToEndSingle
    fun setFirstButtonProgress(visible: Boolean)

    @AddToEndSingle
    fun setSecondButtonEnabled(enabled: Boolean)

    @AddToEndSingle
    fun setSecondButtonProgress(visible: Boolean)

    @AddToEndSingle
    fun setThirdButtonEnabled(enabled: Boolean)

    @AddToEndSingle
    fun setThirdButtonProgress(visible: Boolean)

    /**
     * OneExecution keeps an error message from being shown again after the view reattaches.
     */
    @OneExecution
    fun showError2(text: String)
}
