/*
 * Implements OnBoardingView as a Moxy view state that records each call as a command before
 * forwarding it to the attached views. Each method builds a command and hands it to
 * viewCommands.beforeApply, which updates the queue according to the command's strategy. It then
 * returns early if no view is attached; otherwise it calls the same method on every view and
 * reports completion through afterApply. When a view attaches later, the queued commands are
 * applied to it through their apply methods, which call the matching view method with the stored
 * arguments.
 */
package io.zendaro.client.ui.onboardings

import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.models.OnBoardingType

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

@Suppress("MemberVisibilityCanBePrivate")
class OnBoardingViewState : MvpViewState<OnBoardingView>(), OnBoardingView {

  override fun showVehicleType(category: Scooter.Category) {
    val command = VehicleTypeCommand(category)
    viewCommands.beforeApply(command)
    // With no view attached the command stays queued: a display command waits to be replayed, and
    // a one-shot command such as goBack is held until a view attaches rather than dropped.
    if (hasNotView()) return
    views.forEach { it.showVehicleType(category) }
    // afterApply lets the strategy act after delivery; for OneExecutionStateStrategy it removes
    // the command, so the command is not repeated on the next attach.
    viewCommands.afterApply(command)
  }

  override fun setVehicleTypeChooserVisible(visible: Boolean) {
    val command = VehicleTypeChooserVisibleCommand(visible)
    viewCommands.beforeApply(command)
    if (hasNotView()) return
    views.forEach { it.setVehicleTypeChooserVisible(visible) }
    viewCommands.afterApply(command)
  }

  override fun showSteps(steps: List<OnBoardingType.OnBoardingStep>) {
    val command = StepsCommand(steps)
    viewCommands.beforeApply(command)
    if (hasNotView()) return
    views.forEach { it.showSteps(steps) }
    viewCommands.afterApply(command)
  }

  override fun openCamera() {
    val command = OpenCameraCommand("openCamera", OneExecutionStateStrategy::class.java)
    viewCommands.beforeApply(command)
    if (hasNotView()) return
    views.forEach { it.openCamera() }
    viewCommands.afterApply(command)
  }

  override fun goBack() {
    val command = GoBackCommand("goBack", OneExecutionStateStrategy::class.java)
    viewCommands.beforeApply(command)
    if (hasNotView()) return
    views.forEach { it.goBack() }
    viewCommands.afterApply(command)
  }

  override fun openMap() {
    val command = OpenMapCommand("openMap", OneExecutionStateStrategy::class.java)
    viewCommands.beforeApply(command)
    if (hasNotView()) return
    views.forEach { it.openMap() }
    viewCommands.afterApply(command)
  }

  override fun showProceedButton(resId: Int) {
    val command = ProceedButtonCommand(resId)
    viewCommands.beforeApply(command)
    if (hasNotView()) return
    views.forEach { it.showProceedButton(resId) }
    viewCommands.afterApply(command)
  }

  override fun showStepIndex(index: Int) {
    val command = StepIndexCommand(index)
    viewCommands.beforeApply(command)
    if (hasNotView()) return
    views.forEach { it.showStepIndex(index) }
    viewCommands.afterApply(command)
  }

  /**
   * Each display command has its own tag, and AddToEndSingleStrategy replaces only an earlier
   * command with the same tag: showStepIndex(1) then showStepIndex(2) keeps just the second, while
   * the steps and proceed-button commands stay queued.
   */
  inner class VehicleTypeChooserVisibleCommand(val visible: Boolean) :
    ViewCommand<OnBoardingView>("vehicleTypeChooserVisible", AddToEndSingleStrategy::class.java) {
    override fun apply(view: OnBoardingView) {
      view.setVehicleTypeChooserVisible(visible)
    }
  }

  inner class VehicleTypeCommand(val category: Scooter.Category) :
    ViewCommand<OnBoardingView>("vehicleType", AddToEndSingleStrategy::class.java) {
    override fun apply(view: OnBoardingView) {
      view.showVehicleType(category)
    }
  }

  inner class StepsCommand(val steps: List<OnBoardingType.OnBoardingStep>) :
    ViewCommand<OnBoardingView>("steps", AddToEndSingleStrategy::class.java) {
    override fun apply(view: OnBoardingView) {
      view.showSteps(steps)
    }
  }

  inner class StepIndexCommand(val stepIndex: Int) :
    ViewCommand<OnBoardingView>("stepIndex", AddToEndSingleStrategy::class.java) {
    override fun apply(view: OnBoardingView) {
      view.showStepIndex(stepIndex)
    }
  }

  inner class ProceedButtonCommand(val textResId: Int) :
    ViewCommand<OnBoardingView>("proceedButton", AddToEndSingleStrategy::class.java) {
    override fun apply(view: OnBoardingView) {
      view.showProceedButton(textResId)
    }
  }

  /**
   * Unlike the display commands, this takes its tag and strategy from the caller; openMap passes
   * the tag "openMap" with OneExecutionStateStrategy.
   */
  inner class OpenMapCommand(tag: String, strategy: Class<out StateStrategy>) :
          ViewCommand<OnBoardingView>(tag, strategy) {
    override fun apply(view: OnBoardingView) {
      view.openMap()
    }
  }

  inner class OpenCameraCommand(tag: String, strategy: Class<out StateStrategy>) :
          ViewCommand<OnBoardingView>(tag, strategy) {
    override fun apply(view: OnBoardingView) {
      view.openCamera()
    }
  }

  inner class GoBackCommand(tag: String, strategy: Class<out StateStrategy>) :
          ViewCommand<OnBoardingView>(tag, strategy) {
    override fun apply(view: OnBoardingView) {
      view.goBack()
    }
  }
}
