/*
 * Bundles the four outgoing routes of the card confirmation screen as NavDirections, each pairing
 * a fixed action id with an arguments Bundle rebuilt on every read of arguments. The holder class
 * has a private constructor and an empty companion, so it only serves as a namespace for the
 * nested data classes. Non-primitive values go into the bundle as Parcelable or Serializable,
 * chosen by a runtime check on their declared class. The whole build throws
 * UnsupportedOperationException if a type is neither.
 */
package io.zendaro.client.ui.payment.masterpass

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import by.symezo.scooters.R
import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.ui.login.confirm.PhoneConfirmPresenter
import io.zendaro.client.ui.payment.error.PaymentErrorPresenter
import io.zendaro.client.ui.payment.success.PaymentSuccessPresenter
import java.io.Serializable

class ConfirmMasterpassCardFragmentDirections private constructor() {
  data class FromConfirmMasterpassToPhoneConfirm(
    val mode: PhoneConfirmPresenter.Mode,
    val phone: Phone
  ) : NavDirections {
    override val actionId: Int = R.id.from_confirmMasterpass_to_phoneConfirm

    /**
     * A getter, not a stored value, so each navigation gets a fresh Bundle built from the current
     * fields.
     */
    override val arguments: Bundle get() {
      val __result = Bundle()
      // Phone is written before mode; both keys are always present since the fields are non-null.
      if (Parcelable::class.java.isAssignableFrom(Phone::class.java)) {
        __result.putParcelable("phone", this.phone as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Phone::class.java)) {
        __result.putSerializable("phone", this.phone as Serializable?)
      } else {
        throw UnsupportedOperationException(Phone::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Enum types implement Serializable, so an enum Mode that is not Parcelable takes the
      // putSerializable branch.
      if (Parcelable::class.java.isAssignableFrom(PhoneConfirmPresenter.Mode::class.java)) {
        __result.putParcelable("mode", this.mode as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PhoneConfirmPresenter.Mode::class.java)) {
        __result.putSerializable("mode", this.mode as Serializable?)
      } else {
        throw UnsupportedOperationException(PhoneConfirmPresenter.Mode::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return __result
    }
  }

  data class FromConfirmMasterpassTo3dSecure(
    val url: String,
    val returnUrl: String
  ) : NavDirections {
    override val actionId: Int = R.id.from_confirmMasterpass_to_3dSecure

    override val arguments: Bundle get() {
      val __result = Bundle()
      // Plain strings need no type check and go straight in.
      __result.putString("url", this.url)
      __result.putString("returnUrl", this.returnUrl)
      return __result
    }
  }

  data class FromConfirmMasterpassToError(
    val mode: PaymentErrorPresenter.Mode,
    val errorMessage: String
  ) : NavDirections {
    override val actionId: Int = R.id.from_confirmMasterpass_to_error

    override val arguments: Bundle get() {
      val __result = Bundle()
      // errorMessage is always written; mode follows the same Parcelable-then-Serializable rule.
      __result.putString("errorMessage", this.errorMessage)
      if (Parcelable::class.java.isAssignableFrom(PaymentErrorPresenter.Mode::class.java)) {
        __result.putParcelable("mode", this.mode as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PaymentErrorPresenter.Mode::class.java)) {
        __result.putSerializable("mode", this.mode as Serializable?)
      } else {
        throw UnsupportedOperationException(PaymentErrorPresenter.Mode::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return __result
    }
  }

  data class FromConfirmMasterpassToSuccess(
    val mode: PaymentSuccessPresenter.Mode,
    val topUpValue: Int?
  ) : NavDirections {
    override val actionId: Int = R.id.from_confirmMasterpass_to_success

    override val arguments: Bundle get() {
      val __result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(PaymentSuccessPresenter.Mode::class.java)) {
        __result.putParcelable("mode", this.mode as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PaymentSuccessPresenter.Mode::class.java)) {
        __result.putSerializable("mode", this.mode as Serializable?)
      } else {
        throw UnsupportedOperationException(PaymentSuccessPresenter.Mode::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // For example, topUpValue = 50 adds the key with 50, while null leaves the key out entirely
      // rather than storing a placeholder; the smart cast on the next line relies on this null
      // check.
      if (topUpValue != null) {
        __result.putInt("topUpValue", this.topUpValue)
      }
      return __result
    }
  }

  companion object
}
