/*
 * Builds NavDirections for the four actions that leave the add-card screen. Each companion factory
 * wraps its arguments in a private data class that pairs a fixed action id with an arguments
 * Bundle. That Bundle is built anew each time arguments is read. Bundle keys match the constructor
 * parameter names, and nullable strings are stored as null under their key rather than left out.
 */
package io.zendaro.client.ui.payment.add

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import by.symezo.scooters.R
import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.ui.login.confirm.PhoneConfirmPresenter
import io.zendaro.client.ui.payment.error.PaymentErrorPresenter
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only way in.
 */
class AddPaymentCardFragmentDirections private constructor() {
  /**
   * walletExpanded is always written, so a destination reading it gets false when the caller gave
   * nothing.
   */
  private data class FromAddPaymentToPayments(
    public val walletExpanded: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.fromAddPaymentToPayments

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("walletExpanded", this.walletExpanded)
        return result
      }
  }

  private data class FromAddPaymentTo3dSecure(
    public val url: String?,
    public val returnUrl: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.fromAddPaymentTo3dSecure

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // putString accepts null, so a null url or returnUrl reaches the destination as a present
        // key with a null value.
        result.putString("url", this.url)
        result.putString("returnUrl", this.returnUrl)
        return result
      }
  }

  private data class FromAddPaymentToPhoneConfirm(
    public val mode: PhoneConfirmPresenter.Mode,
    public val phone: Phone?
  ) : NavDirections {
    public override val actionId: Int = R.id.fromAddPaymentToPhoneConfirm

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The class check runs on every read of arguments, with Parcelable tried first. An enum
        // that is not Parcelable passes the Serializable check, because Java enums implement
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(PhoneConfirmPresenter.Mode::class.java)) {
          result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PhoneConfirmPresenter.Mode::class.java)) {
          result.putSerializable("mode", this.mode as Serializable)
        } else {
          // The exception comes from the getter, so an unsupported type only fails when navigation
          // reads the arguments, not when the factory is called.
          throw UnsupportedOperationException(PhoneConfirmPresenter.Mode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Unlike mode, a Phone type that is neither Parcelable nor Serializable is not rejected;
        // the phone key is just absent. The nullable cast lets a null phone be stored as null.
        if (Parcelable::class.java.isAssignableFrom(Phone::class.java)) {
          result.putParcelable("phone", this.phone as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Phone::class.java)) {
          result.putSerializable("phone", this.phone as Serializable?)
        }
        return result
      }
  }

  private data class FromAddPaymentToError(
    public val mode: PaymentErrorPresenter.Mode,
    public val errorMessage: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.fromAddPaymentToError

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PaymentErrorPresenter.Mode::class.java)) {
          result.putParcelable("mode", this.mode as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PaymentErrorPresenter.Mode::class.java)) {
          result.putSerializable("mode", this.mode as Serializable)
        } else {
          throw UnsupportedOperationException(PaymentErrorPresenter.Mode::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // errorMessage may be null and is written under its key either way.
        result.putString("errorMessage", this.errorMessage)
        return result
      }
  }

  public companion object {
    /**
     * The factories return the NavDirections interface so the concrete classes stay private. Being
     * data classes, two directions with equal arguments compare equal.
     */
    public fun fromAddPaymentToPayments(walletExpanded: Boolean = false): NavDirections =
        FromAddPaymentToPayments(walletExpanded)

    public fun fromAddPaymentTo3dSecure(url: String?, returnUrl: String?): NavDirections =
        FromAddPaymentTo3dSecure(url, returnUrl)

    public fun fromAddPaymentToPhoneConfirm(mode: PhoneConfirmPresenter.Mode, phone: Phone?):
        NavDirections = FromAddPaymentToPhoneConfirm(mode, phone)

    public fun fromAddPaymentToError(mode: PaymentErrorPresenter.Mode, errorMessage: String?):
        NavDirections = FromAddPaymentToError(mode, errorMessage)
  }
}
