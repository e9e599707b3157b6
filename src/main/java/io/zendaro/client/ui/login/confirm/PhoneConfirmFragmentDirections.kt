/*
 * Lists the navigation actions out of the phone confirmation screen as NavDirections, each pairing
 * a destination action id with the bundle of arguments for that destination. The private
 * constructor means callers use only the companion factories. The argument bundle is built fresh
 * on every read of arguments.
 */
package io.zendaro.client.ui.login.confirm

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import by.symezo.scooters.R
import io.zendaro.client.models.OnBoardingType
import io.zendaro.client.data.network.dto.Scooter
import java.io.Serializable

class PhoneConfirmFragmentDirections private constructor() {
    /**
     * Leads to onboarding with a required type and an optional vehicle category.
     */
    data class FromPhoneConfirmToOnBoarding(
        val type: io.zendaro.client.models.OnBoardingType,
        val vehicleType: Scooter.Category?
    ) : NavDirections {
        override val actionId: Int = R.id.from_phone_confirm_to_on_boarding

        override val arguments: Bundle get() {
            val result = Bundle()
            // Same Parcelable-then-Serializable choice as the screen's own arguments; an
            // unsupported type throws when arguments is read, not when the action is built.
            if (Parcelable::class.java.isAssignableFrom(OnBoardingType::class.java)) {
                result.putParcelable("type", this.type as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(OnBoardingType::class.java)) {
                result.putSerializable("type", this.type as Serializable)
            } else {
                throw UnsupportedOperationException(OnBoardingType::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // No runtime check here: putSerializable accepts vehicleType directly, so the category
            // is Serializable at compile time.
            result.putSerializable("vehicleType", this.vehicleType)
            return result
        }
    }

    /**
     * Leads to payments; walletExpanded is always written, false unless given.
     */
    data class FromPhoneConfirmToPayment(
        val walletExpanded: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.from_phone_confirm_to_payment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putBoolean("walletExpanded", this.walletExpanded)
            return result
        }
    }

    companion object {
        /**
         * Factories return the NavDirections interface so callers can pass the result straight to
         * navigation.
         */
        fun fromPhoneConfirmToOnBoarding(type: OnBoardingType, vehicleType: Scooter.Category?):
                NavDirections = FromPhoneConfirmToOnBoarding(type, vehicleType)

        fun fromPhoneConfirmToPayment(walletExpanded: Boolean = false): NavDirections =
            FromPhoneConfirmToPayment(walletExpanded)
    }
}
