/*
 * Declares the commands a presenter sends to the onboarding screen. The display setters use
 * AddToEndSingle, so only the latest call of each is kept and replayed to a reattached view;
 * openMap, openCamera and goBack run once.
 */
package io.zendaro.client.ui.onboardings

import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.models.OnBoardingType

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface OnBoardingView : MvpView {

  @AddToEndSingle
  fun showVehicleType(category: Scooter.Category)

  @AddToEndSingle
  fun setVehicleTypeChooserVisible(visible: Boolean)

  @AddToEndSingle
  fun showSteps(steps: List<OnBoardingType.OnBoardingStep>)

  @AddToEndSingle
  fun showStepIndex(index: Int)


  @AddToEndSingle
  fun showProceedButton(resId: Int)

  @OneExecution
  fun openMap()

  @OneExecution
  fun openCamera()

  @OneExecution
  fun goBack()
}
