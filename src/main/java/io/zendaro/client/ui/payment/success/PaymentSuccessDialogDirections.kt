/*
 * Describes the navigation action from the payment-success dialog to the payments screen; it has
 * no fields and carries an empty argument Bundle.
 */
package io.zendaro.client.ui.payment.success

import android.os.Bundle
import androidx.navigation.NavDirections
import by.symezo.scooters.R

class PaymentSuccessDialogDirections {

    companion object

    class FromPaymentSuccessToPayments() : NavDirections {
        /**
         * actionId comes from R.id, so it must match an action defined in the navigation graph.
         */
        override val actionId = R.id.from_payment_success_to_payments

        override val arguments = Bundle()

        override fun hashCode(): Int {
            // Same value as false.hashCode(), the only walletExpanded value in use.
            return 1237
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Any two FromPaymentSuccessToPayments instances are equal, which matches the constant
            // hashCode.
            if (other == null || other::class != FromPaymentSuccessToPayments::class) return false

            other as FromPaymentSuccessToPayments

            return true
        }

        override fun toString(): String {
            return "FromPaymentSuccessToPayments(walletExpanded=false)"
        }
    }

}
