/*
 * Builds the navigation actions that leave the ride summary screen. Each data class pairs a fixed
 * action id with an argument Bundle, which is rebuilt on every read of arguments. Its nullable
 * strings are stored under keys the destination must read with the same names.
 */
package io.zendaro.client.ui.map.ridesummary

import android.os.Bundle
import androidx.navigation.NavDirections
import io.zendaro.client.R

@Suppress("UNCHECKED_CAST", "ClassName")
class RideSummaryFragmentDirections private constructor() {
  data class FromRideSummaryToRateUs(
    public val step: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.fromRideSummaryToRateUs

    /**
     * A null step is still put into the Bundle, so the key is present and holds null.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("step", this.step)
      return result
    }
  }

  data class FromRideSummaryToOnBoarding(
    public val type: String? = null,
    public val vehicleType: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.fromRideSummaryToOnBoarding

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("type", this.type)
      result.putString("vehicleType", this.vehicleType)
      return result
    }
  }

  companion object
}
