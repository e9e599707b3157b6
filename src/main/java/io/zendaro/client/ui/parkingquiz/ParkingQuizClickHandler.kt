package io.zendaro.client.ui.parkingquiz

import io.zendaro.client.common.ext.openUrl
import io.zendaro.client.common.log.AppLog

/** Handles clicks on the parking quiz screen: action 0 goes back, any other opens the quiz link. */
class ParkingQuizClickHandler(
  private val fragment: ParkingQuizFragment,
  private val action: Int
): (Unit) -> Unit {
  /**
   * Called with Unit on every click; the outcome depends only on the action code fixed at
   * construction.
   */
  override fun invoke(value: Unit) {
    when (action) {
      0 -> fragment.goBack()
      else -> {
        val quizUrl = "https://scooterquiz.example/test?utm_source=app"
        AppLog.logDebug("[ParkingQuiz] Open web-link ($quizUrl)")
        // requireContext throws if the fragment is no longer attached when the click arrives.
        fragment.requireContext().openUrl(quizUrl)
      }
    }
  }
}
