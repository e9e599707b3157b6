/*
 * Builds the navigation actions that leave the payment screen. Each public factory in the
 * companion returns a private data class holding one action id and its arguments. The arguments
 * getter packs those fields into a new Bundle under fixed keys, which the target screen must read
 * with the same names. Object arguments are packed as Parcelable or Serializable depending on what
 * their class implements, and a class implementing neither makes the getter throw. Because these
 * are data classes, two actions with equal arguments compare equal.
 */
package io.zendaro.client.ui.payment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import by.symezo.scooters.R
import io.zendaro.client.data.network.dto.PaymentCard
import java.io.Serializable

class PaymentFragmentDirections private constructor() {
  /**
   * Both links may be null; a null is stored under its key rather than skipped.
   */
  private data class FromPaymentTo3dSecure(
    val url: String? = null,
    val returnUrl: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.from_payment_to_threeDSecure

    override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        // A new Bundle is built on every read, so changing a returned bundle does not change the
        // action.
        val result = Bundle()
        result.putString("url", this.url)
        result.putString("returnUrl", this.returnUrl)
        return result
      }
  }

  /**
   * Without an argument the flag is packed as false.
   */
  private data class FromPaymentToInsurance(
    val is9bot: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_paymentDestination_to_insuranceDestination

    override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putBoolean("is9bot", this.is9bot)
        return result
      }
  }

  private data class FromPaymentToSuccess(
    val mode: SuccessFragmentMode,
    val topUpValue: Float?
  ) : NavDirections {
    override val actionId: Int = R.id.from_payment_to_success

    override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The check is made on the declared class, not the instance. Parcelable is tried first, so
        // a class implementing both is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(SuccessFragmentMode::class.java)) {
          result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SuccessFragmentMode::class.java)) {
          result.putSerializable("mode", this.mode as Serializable)
        } else {
          throw UnsupportedOperationException(SuccessFragmentMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null top-up value is stored as 0f, so the target cannot tell null from zero.
        result.putFloat("topUpValue", this.topUpValue?: 0f)
        return result
      }
  }

  /**
   * Here the top-up value travels as a String, not as the Float used for the success screen.
   */
  private data class FromPaymentToTopUpWalletMobile(
    val payMethod: String,
    val topUpValue: String
  ) : NavDirections {
    override val actionId: Int = R.id.from_payment_to_topUpWalletMobile

    override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("payMethod", this.payMethod)
        result.putString("topUpValue", this.topUpValue)
        return result
      }
  }

  private data class FromPaymentToAutoReloadInfo(
    val mode: AutoReloadInfoMode
  ) : NavDirections {
    override val actionId: Int = R.id.from_payment_to_auto_reload_info

    override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // Java enums are Serializable, so an enum mode that is not Parcelable takes the second
        // branch.
        if (Parcelable::class.java.isAssignableFrom(AutoReloadInfoMode::class.java)) {
          result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(AutoReloadInfoMode::class.java)) {
          result.putSerializable("mode", this.mode as Serializable)
        } else {
          throw UnsupportedOperationException(AutoReloadInfoMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * Mode is a plain string for this action, unlike the typed modes of the success and error
   * actions.
   */
  private data class FromPaymentToPhoneConfirm(
    val mode: String,
    val phone: String
  ) : NavDirections {
    override val actionId: Int = R.id.from_payment_to_phone_confirm

    override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("mode", this.mode)
        result.putString("phone", this.phone)
        return result
      }
  }

  private data class FromPaymentToError(
    val mode: ErrorFragmentMode,
    val errorMessage: String
  ) : NavDirections {
    override val actionId: Int = R.id.from_payment_to_error

    override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // Same packing rule as the success action; the message follows under its own key.
        if (Parcelable::class.java.isAssignableFrom(ErrorFragmentMode::class.java)) {
          result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ErrorFragmentMode::class.java)) {
          result.putSerializable("mode", this.mode as Serializable)
        } else {
          throw UnsupportedOperationException(ErrorFragmentMode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("errorMessage", this.errorMessage)
        return result
      }
  }

  /**
   * The whole card object travels under the card key, so PaymentCard must be Parcelable or
   * Serializable when arguments are read.
   */
  private data class FromPaymentToRemoveCardConfirm(
    val card: PaymentCard
  ) : NavDirections {
    override val actionId: Int = R.id.action_paymentFragment_to_removeCardConfirmDest

    override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PaymentCard::class.java)) {
          result.putParcelable("card", this.card as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentCard::class.java)) {
          result.putSerializable("card", this.card as Serializable)
        } else {
          throw UnsupportedOperationException(PaymentCard::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The Masterpass card uses the same card key as the remove action, under a different action id.
   */
  private data class FromPaymentToConfirmMasterpass(
    val card: MasterpassCard
  ) : NavDirections {
    override val actionId: Int = R.id.from_payment_to_confirm_masterpass

    override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(MasterpassCard::class.java)) {
          result.putParcelable("card", this.card as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MasterpassCard::class.java)) {
          result.putSerializable("card", this.card as Serializable)
        } else {
          throw UnsupportedOperationException(MasterpassCard::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The factories return NavDirections, so callers never see the private classes and only pass
   * values.
   */
  companion object {
    /**
     * Both links default to null, giving an action with two null string arguments.
     */
    fun fromPaymentTo3dSecure(url: String? = null, returnUrl: String? = null): NavDirections =
        FromPaymentTo3dSecure(url, returnUrl)

    fun fromPaymentToInsurance(is9bot: Boolean = false): NavDirections =
        FromPaymentToInsurance(is9bot)

    fun fromPaymentToSuccess(mode: SuccessFragmentMode, topUpValue: Float?): NavDirections =
        FromPaymentToSuccess(mode, topUpValue)

    fun fromPaymentToTopUpWalletMobile(payMethod: String, topUpValue: String): NavDirections =
        FromPaymentToTopUpWalletMobile(payMethod, topUpValue)

    fun fromPaymentToAutoReloadInfo(mode: AutoReloadInfoMode): NavDirections =
        FromPaymentToAutoReloadInfo(mode)

    fun fromPaymentToPhoneConfirm(mode: String, phone: String): NavDirections =
        FromPaymentToPhoneConfirm(mode, phone)

    fun fromPaymentToError(mode: ErrorFragmentMode, errorMessage: String): NavDirections =
        FromPaymentToError(mode, errorMessage)

    fun fromPaymentToRemoveCardConfirm(card: PaymentCard): NavDirections =
        FromPaymentToRemoveCardConfirm(card)

    fun fromPaymentToConfirmMasterpass(card: MasterpassCard): NavDirections =
        FromPaymentToConfirmMasterpass(card)
  }
}
