/*
 * Applies the scooter details commands to a ViewScooterDetailsBinding. Plain fields are written
 * straight into its views, and button commands are pushed into three ProgressButtonViewBinder
 * instances that own the button state. The methods that touch views go through binding!!, so they
 * throw if called while no layout is bound.
 */
package io.zendaro.client.ui.map.scooterdetails

import by.symezo.scooters.databinding.ViewScooterDetailsBinding
import io.zendaro.client.common.ext.emit
import io.zendaro.client.common.ext.setTextColorRes
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.ui.base.BaseViewBinder
import io.zendaro.client.ui.common.ProgressButtonViewBinder

class ScooterDetailsViewBinder: BaseViewBinder<ViewScooterDetailsBinding, ScooterDetailsPresenter>(), ScooterDetailsView {

    /**
     * Each progress button exposes a visibleRelay and a loadingRelay. The button methods below
     * only push values into these relays and never touch the button views themselves.
     */
    val firstProgressButton = ProgressButtonViewBinder()
    val secondProgressButton = ProgressButtonViewBinder()
    val thirdProgressButton = ProgressButtonViewBinder()

    override fun setScooterInfoVisible(visible: Boolean) {
        binding!!.layoutScooterInfo.setVisible(visible)
    }

    override fun setBadgeIcon(icon: Int) {
        binding!!.badge.setImageResource(icon)
    }

    override fun setScooterImage(image: Int) {
        binding!!.image.setImageResource(image)
    }

    override fun setTitleText(text: String) {
        binding!!.title.text = text
    }

    override fun setLabelText(label: Int) {
        binding!!.label.setText(label)
    }

    override fun setDescriptionText(text: String) {
        binding!!.description.text = text
    }

    override fun setBatteryText(text: String) {
        binding!!.battery.text = text
    }

    override fun setBatteryColor(color: Int) {
        binding!!.battery.setTextColorRes(color)
    }

    override fun setFirstButtonEnabled(enabled: Boolean) {
        // The enabled flag goes into visibleRelay, not into an enabled property. What false does
        // therefore depends on how the button binder reacts to visibleRelay.
        firstProgressButton.visibleRelay.emit(enabled)
    }

    override fun setFirstButtonProgress(visible: Boolean) {
        firstProgressButton.loadingRelay.accept(visible)
    }

    override fun setSecondButtonEnabled(enabled: Boolean) {
        secondProgressButton.visibleRelay.emit(enabled)
    }

    override fun setSecondButtonProgress(visible: Boolean) {
        secondProgressButton.loadingRelay.accept(visible)
    }

    override fun setThirdButtonEnabled(enabled: Boolean) {
        thirdProgressButton.visibleRelay.accept(enabled)
    }

    override fun setThirdButtonProgress(visible: Boolean) {
        thirdProgressButton.loadingRelay.accept(visible)
    }

    /**
     * Always throws if invoked on this binder.
     */
    override fun showError2(text: String) {
        // implemented in MapFragment
        throw RuntimeException("Implemented in MapFragment")
    }
}
