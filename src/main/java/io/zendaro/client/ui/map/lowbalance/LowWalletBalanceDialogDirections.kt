/*
 * Describes the navigation action from the low-balance dialog to payment under the action id
 * fromLowBalanceToPayment. Its arguments bundle carries walletExpanded, which is false unless set.
 */
package io.zendaro.client.ui.map.lowbalance

import android.os.Bundle
import androidx.navigation.NavDirections
import by.symezo.scooters.R

class LowWalletBalanceDialogDirections private constructor() {

    companion object

    data class FromLowBalanceToPayment(
        val walletExpanded: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.fromLowBalanceToPayment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("walletExpanded", this.walletExpanded)
                return result
            }
    }
}
