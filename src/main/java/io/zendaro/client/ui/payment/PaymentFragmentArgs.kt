/*
 * Rebuilds the payment screen's arguments from a Bundle: walletExpanded is read when present and
 * is otherwise false, as in the constructor default.
 */
package io.zendaro.client.ui.payment

import android.os.Bundle
import androidx.navigation.NavArgs

data class PaymentFragmentArgs(
  val walletExpanded: Boolean = false
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PaymentFragmentArgs {
      // Set before any value is read from the bundle.
      bundle.classLoader = PaymentFragmentArgs::class.java.classLoader
      val __walletExpanded : Boolean
      if (bundle.containsKey("walletExpanded")) {
        __walletExpanded = bundle.getBoolean("walletExpanded")
      } else {
        __walletExpanded = false
      }
      return PaymentFragmentArgs(__walletExpanded)
    }
  }
}
