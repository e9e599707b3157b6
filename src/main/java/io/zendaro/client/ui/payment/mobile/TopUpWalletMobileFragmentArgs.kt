/*
 * Reads this screen's two required navigation arguments, payMethod and topUpValue, from a Bundle
 * and fails with an exception when either is absent or unusable.
 */
package io.zendaro.client.ui.payment.mobile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import io.zendaro.client.data.network.dto.PayMethod
import io.zendaro.client.models.TopUpValue
import java.io.Serializable

data class TopUpWalletMobileFragmentArgs(
  val payMethod: PayMethod,
  val topUpValue: TopUpValue
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TopUpWalletMobileFragmentArgs {
      // Sets the class loader so the Bundle can rebuild this module's Parcelable or Serializable
      // classes when values are read.
      bundle.setClassLoader(TopUpWalletMobileFragmentArgs::class.java.classLoader)
      val __payMethod : PayMethod?
      if (bundle.containsKey("payMethod")) {
        // The type check runs at runtime; an enum passes because every Kotlin enum is
        // Serializable.
        if (Parcelable::class.java.isAssignableFrom(PayMethod::class.java) ||
            Serializable::class.java.isAssignableFrom(PayMethod::class.java)) {
          __payMethod = bundle.get("payMethod") as PayMethod?
        } else {
          throw UnsupportedOperationException(PayMethod::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null fails here, separately from the missing-key case
        // below.
        if (__payMethod == null) {
          throw IllegalArgumentException("Argument \"payMethod\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"payMethod\" is missing and does not have an android:defaultValue")
      }
      val __topUpValue : TopUpValue?
      if (bundle.containsKey("topUpValue")) {
        if (Parcelable::class.java.isAssignableFrom(TopUpValue::class.java) ||
            Serializable::class.java.isAssignableFrom(TopUpValue::class.java)) {
          __topUpValue = bundle.get("topUpValue") as TopUpValue?
        } else {
          throw UnsupportedOperationException(TopUpValue::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__topUpValue == null) {
          throw IllegalArgumentException("Argument \"topUpValue\" is marked as non-null but was passed a null value.")
        }
      } else {
        // Example: a bundle holding only payMethod passes the first block and throws here, so no
        // args object is constructed.
        throw IllegalArgumentException("Required argument \"topUpValue\" is missing and does not have an android:defaultValue")
      }
      return TopUpWalletMobileFragmentArgs(__payMethod, __topUpValue)
    }
  }
}
