/*
 * Describes the navigation action from the rate-us destination to itself, carrying the next step.
 * The arguments use the same "step" key and the same Parcelable-then-Serializable choice as
 * RateUsDialogArgs.toBundle, so RateUsDialogArgs.fromBundle can read them back.
 */
package io.zendaro.client.ui.map.rateus

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import by.symezo.scooters.R
import java.io.Serializable

class RateUsDialogDirections private constructor() {
  companion object

  data class FromRateUsToRateUs(val step: RateUsPresenter.RateStep) : NavDirections {
    override val actionId: Int = R.id.action_rate_us_to_rate_us

    /**
     * A new Bundle is built on every read of this property.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        val isParcelableAssignable = Parcelable::class.java.isAssignableFrom(RateUsPresenter.RateStep::class.java)
        if (isParcelableAssignable) {
          result.putParcelable("step", this.step as Parcelable)
        } else {
          if (Serializable::class.java.isAssignableFrom(RateUsPresenter.RateStep::class.java)) {
            result.putSerializable("step", this.step as Serializable) } else {
            throw UnsupportedOperationException(RateUsPresenter.RateStep::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
          }
        }
        return result
      }
  }
}
