/*
 * Builds the navigation actions that leave the map screen. Each nested class pairs a destination
 * action id with a Bundle of arguments for the navigation library. The arguments getter creates a
 * fresh Bundle on every read and stores each argument under a fixed key, which the target
 * destination reads back by that name. Object arguments are stored as Parcelable when their class
 * implements it, and otherwise as Serializable.
 */
package io.zendaro.client.ui.map

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import io.zendaro.client.R
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.models.OnBoardingType
import java.io.Serializable

/**
 * The private constructor leaves the class usable only as a namespace for the nested actions.
 */
class MapFragmentDirections private constructor() {
  data class FromMapToPreRideWarning(val scooter: Scooter? = null) : NavDirections {
    override val actionId: Int = R.id.fromMapToPreRideWarning

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle get() {
      val result = Bundle()
      // The check depends only on the class, so the same branch runs on every call. A null scooter
      // is still stored under "scooter" as a null value. If Scooter were neither Parcelable nor
      // Serializable, the key would be left out.
      if (Parcelable::class.java.isAssignableFrom(Scooter::class.java)) {
        result.putParcelable("scooter", this.scooter as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Scooter::class.java)) {
        result.putSerializable("scooter", this.scooter as Serializable?)
      }
      return result
    }
  }

  data class FromMapToPreRide(val scooter: Scooter? = null) : NavDirections {
    override val actionId: Int = R.id.fromMapToPreRide

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(Scooter::class.java)) {
        result.putParcelable("scooter", this.scooter as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Scooter::class.java)) {
        result.putSerializable("scooter", this.scooter as Serializable?)
      }
      return result
    }
  }

  /**
   * Both arguments are optional and pass through their own Parcelable or Serializable check, so
   * each may end up stored a different way.
   */
  data class FromMapToOnboarding(
    val type: OnBoardingType? = null,
    val vehicleType: Scooter.Category? = null
  ) : NavDirections {
    override val actionId: Int = R.id.fromMapToOnboarding

    @Suppress("UNCHECKED_CAST")
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(OnBoardingType::class.java)) {
        result.putParcelable("type", this.type as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(OnBoardingType::class.java)) {
        result.putSerializable("type", this.type as Serializable?)
      }
      if (Parcelable::class.java.isAssignableFrom(Scooter.Category::class.java)) {
        result.putParcelable("vehicleType", this.vehicleType as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Scooter.Category::class.java)) {
        result.putSerializable("vehicleType", this.vehicleType as Serializable?)
      }
      return result
    }
  }

  /**
   * A primitive argument goes straight into the Bundle. FromMapToPayment(true).arguments holds
   * walletExpanded = true, and the default gives false.
   */
  data class FromMapToPayment(val walletExpanded: Boolean = false) : NavDirections {
    override val actionId: Int = R.id.fromMapToPayment

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("walletExpanded", this.walletExpanded)
      return result
    }
  }

  companion object
}
