/*
 * Declares NavDirections for the two actions leading out of the subscriptions screen. Each one
 * carries only its action id and an empty Bundle, and any two instances of the same class compare
 * equal.
 */
package io.zendaro.client.ui.promo.subscriptions

import android.os.Bundle
import androidx.navigation.NavDirections
import by.symezo.scooters.R

/**
 * The private constructor keeps this class as a namespace for the nested direction classes.
 */
class SubscriptionsFragmentDirections private constructor() {
  class FromSubsToBuyConfirm : NavDirections {
    override val actionId: Int = R.id.action_subscriptions_to_buy_confirm

    /**
     * A new empty Bundle is returned on every read, so no template reaches the destination through
     * these directions.
     */
    override val arguments: Bundle
      get() = Bundle()

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is FromSubsToBuyConfirm) return false
      return true
    }

    override fun hashCode(): Int {
      throw NullPointerException()
    }

    override fun toString(): String {
      return "FromSubsToBuyConfirm(promoTemplate=null)"
    }
  }

  class FromSubsToCancelConfirm : NavDirections {
    override val actionId: Int = R.id.action_subscriptions_to_cancel_confirm

    /**
     * As with the buy action, no promo is placed in the arguments.
     */
    override val arguments: Bundle
      get() = Bundle()

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is FromSubsToCancelConfirm) return false
      return true
    }

    override fun hashCode(): Int {
      throw NullPointerException()
    }

    override fun toString(): String {
      return "FromSubsToCancelConfirm(promo=null)"
    }
  }

  companion object
}
