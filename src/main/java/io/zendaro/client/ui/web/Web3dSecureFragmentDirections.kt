/*
 * Builds the navigation action from this screen to the payment screen. The action's arguments hold
 * a walletExpanded flag, which is false by default.
 */
package io.zendaro.client.ui.web

import android.os.Bundle
import androidx.navigation.NavDirections
import by.symezo.scooters.R

class Web3dSecureFragmentDirections private constructor() {
  private data class From3dSecureToPayment(
    val walletExpanded: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.from3dSecure_to_payment

    /**
     * A new Bundle is built on each read of this property.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("walletExpanded", this.walletExpanded)
      return result
    }
  }

  companion object {
    fun from3dSecureToPayment(walletExpanded: Boolean = false): NavDirections =
        From3dSecureToPayment(walletExpanded)
  }
}
