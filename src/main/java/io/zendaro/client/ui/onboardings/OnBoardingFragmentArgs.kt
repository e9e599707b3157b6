/*
 * Holds the onboarding screen's navigation arguments and converts them to and from a Bundle under
 * the keys "type" and "vehicleType". Each conversion chooses Parcelable or Serializable storage by
 * checking the declared class at runtime. fromBundle requires a non-null type. vehicleType falls
 * back to null when the key is absent.
 */
package io.zendaro.client.ui.onboardings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.models.OnBoardingType
import java.io.Serializable

data class OnBoardingFragmentArgs(
    val type: OnBoardingType,
    val vehicleType: Scooter.Category? = null
) : NavArgs {

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the declared class, so the same branch is taken on every call. An enum
        // that is not Parcelable lands in the Serializable branch, because Kotlin enums are
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(OnBoardingType::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(OnBoardingType::class.java)) {
            result.putSerializable("type", this.type as Serializable)
        } else {
            throw UnsupportedOperationException(OnBoardingType::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        // There is no else branch here. A category class that is neither type would be left out of
        // the bundle, and fromBundle would read it back as null.
        if (Parcelable::class.java.isAssignableFrom(Scooter.Category::class.java)) {
            result.putParcelable("vehicleType", this.vehicleType as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Scooter.Category::class.java)) {
            result.putSerializable("vehicleType", this.vehicleType as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OnBoardingFragmentArgs {
            // The bundle's class loader is set before any get, so Parcelable values of this app's
            // classes can be unparcelled.
            bundle.classLoader = OnBoardingFragmentArgs::class.java.classLoader
            val type : OnBoardingType?
            if (bundle.containsKey("type")) {
                if (Parcelable::class.java.isAssignableFrom(OnBoardingType::class.java) ||
                        Serializable::class.java.isAssignableFrom(OnBoardingType::class.java)) {
                    // A "type" key that is present but holds null still fails, because type is
                    // non-null in the constructor.
                    type = bundle.get("type") as OnBoardingType?
                    if (type == null) {
                        throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(OnBoardingType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            }
            val vehicleType : Scooter.Category?
            if (bundle.containsKey("vehicleType")) {
                if (Parcelable::class.java.isAssignableFrom(Scooter.Category::class.java) ||
                        Serializable::class.java.isAssignableFrom(Scooter.Category::class.java)) {
                    // Unlike type, a "vehicleType" key that is present but holds null is accepted
                    // as null.
                    vehicleType = bundle.get("vehicleType") as Scooter.Category?
                } else {
                    throw UnsupportedOperationException(Scooter.Category::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                vehicleType = null
            }
            return OnBoardingFragmentArgs(type, vehicleType)
        }
    }
}
