/*
 * Screen that lets the user choose a distance and a duration from two expandable number pickers
 * and trigger start and stop actions through a Moxy presenter. onViewCreated turns clicks on the
 * panels, the switch and the two buttons into streams that the presenter observes for the view
 * lifecycle. The presenter pushes state back through the RadarView setters. Only one picker is
 * open at a time, because each toggle closes the other. The button setters only push flags into
 * the two ProgressButtonViewBinder relays, which onViewCreated connects to the buttons.
 */
package io.zendaro.client.ui.radar

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionManager

import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentRadarBinding

import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.checkedChanges

import io.zendaro.client.common.ext.observe
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.ui.viewLifecycleOwnerOf
import io.zendaro.client.ui.base.BaseFragment
import io.zendaro.client.ui.common.ProgressButtonViewBinder

import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.get

class RadarFragment : BaseFragment(R.layout.fragment_radar), RadarView {

    /**
     * The presenter is obtained from Koin inside moxyPresenter, so Moxy keeps the same instance
     * across configuration changes instead of asking Koin again.
     */
    val presenter by moxyPresenter { get<RadarPresenter>() }


    private val binding by viewBinding(FragmentRadarBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.appBar.toolbar.setTitle(R.string.title_bluetooth)

        binding.appBar.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.appBar.rootAppBar.setExpanded(false)

        binding.rangePicker.setOnValueChangedListener(RadarValueChangeListener(this, 1))
        binding.timerPicker.setOnValueChangedListener(RadarValueChangeListener(this, 0))

        binding.rangePanel.clicks().observe(viewLifecycleOwnerOf(this), presenter.distanceClicks)
        binding.timerPanel.clicks().observe(viewLifecycleOwnerOf(this), presenter.durationClicks)

        // checkedChanges emits the current state on subscription; skipping it means the presenter
        // hears only later changes, not the initial value.
        binding.enabledSwitch.checkedChanges().skipInitialValue().observe(viewLifecycleOwnerOf(this), presenter.autoBookToggled)

        // Start actions go through the save button with scanProgress, and stop actions through the
        // reset button with loadProgress. The setters below reach these views only via the two
        // binders.
        primaryButtonBinder.bind(
                viewLifecycleOwnerOf(this),
                binding.saveButton,
                binding.scanProgress,
                presenter.startClicks
        )


        secondaryButtonBinder.bind(
                viewLifecycleOwnerOf(this),
                binding.resetButton,
                binding.loadProgress,
                presenter.stopClicks
        )
    }

    /**
     * The root view takes the top inset as a margin, and the bottom panel takes the bottom inset
     * as padding.
     */
    override fun applyInsetMargins(view: View, insets: Insets) {
        view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = insets.top
        }

        binding.bottomPanel.updatePadding(bottom = insets.bottom)
    }

    /**
     * Flips the distance picker with an animated layout change and rotates statusIcon to match.
     * Example: distance hidden and duration open gives before = false, so the distance picker
     * opens and the icon turns to 180. Because duration is visible, it is toggled closed. That
     * nested call sees its own picker visible, so it does not call back, and the recursion stops.
     */
    override fun toggleDistancePickerVisibility(): Unit = with(binding) {
        val before = rangePicker.isVisible
        val after = rangePicker.isVisible.not()

        TransitionManager.beginDelayedTransition(scrollView)
        rangePicker.setVisible(after)

        statusIcon.animate().rotation(if (before) 0f else 180f)

        if (before.not() && timerPicker.isVisible) {
            toggleDurationPickerVisibility()
        }
    }

    override fun toggleDurationPickerVisibility(): Unit = with(binding) {
        val before = timerPicker.isVisible
        val after = timerPicker.isVisible.not()

        TransitionManager.beginDelayedTransition(scrollView)
        timerPicker.setVisible(after)

        sensorIcon.animate().rotation(if (before) 0f else 180f)

        if (before.not() && rangePicker.isVisible) {
            toggleDistancePickerVisibility()
        }
    }

    override fun setDurationPickerSelection(position: Int) = with(binding) {
        timerPicker.value = position
    }

    /**
     * Picker values are indexes into options; for example, three labels give values 0 to 2.
     */
    override fun setDistancePickerOptions(options: Array<String>) = with(binding) {
        rangePicker.minValue = 0
        rangePicker.maxValue = options.size - 1
        rangePicker.displayedValues = options
    }

    override fun setDurationPickerOptions(options: Array<String>) = with(binding) {
        timerPicker.minValue = 0
        timerPicker.maxValue = options.size - 1
        timerPicker.displayedValues = options
    }

    override fun setDurationEnabled(enabled: Boolean) = with(binding) {
        timerPanel.isEnabled = enabled
    }

    override fun setStartButtonProgress(enabled: Boolean) = with(binding) {
        primaryButtonBinder.loadingRelay.accept(enabled)
    }

    override fun setStopButtonProgress(enabled: Boolean) = with(binding) {
        secondaryButtonBinder.loadingRelay.accept(enabled)
    }

    override fun setStopButtonVisible(visible: Boolean) = with(binding) {
        secondaryButtonBinder.visibleRelay.accept(visible)
    }

    override fun setStartButtonVisible(visible: Boolean) = with(binding) {
        primaryButtonBinder.visibleRelay.accept(visible)
    }

    private val primaryButtonBinder = ProgressButtonViewBinder()
    private val secondaryButtonBinder = ProgressButtonViewBinder()


    override fun setAutoBookChecked(checked: Boolean) = with(binding) {
        enabledSwitch.isChecked = checked
    }

    override fun setAutoBookEnabled(enabled: Boolean) = with(binding) {
        enabledSwitch.isEnabled = enabled
    }

    override fun setProgressVisible(visible: Boolean) = with(binding) {
        appBar.toolbarProgress.setVisible(visible)
    }

    override fun setDistanceEnabled(enabled: Boolean) = with(binding) {
        rangePanel.isEnabled = enabled
    }

    override fun setDistancePickerSelection(position: Int) = with(binding) {
        rangePicker.value = position
    }

    override fun setDistance(text: String) = with(binding) {
        statusText.text = text
    }

    override fun setDuration(text: String) = with(binding) {
        rangeLabel.text = text
    }


}
