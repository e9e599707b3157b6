/*
 * Holds the navigation directions from the confirm dialog to the success dialog, one class per
 * purchase kind: package and subscription. Each class carries the purchased Promo, exposes its
 * action id and builds the argument bundle under the key "promo" on every read of arguments.
 * Equality, hash and string form depend only on the promo and the class, so two directions of the
 * same class with equal promos compare equal.
 */
package io.zendaro.client.ui.promo.buy

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import by.symezo.scooters.R
import io.zendaro.client.data.network.dto.Promo
import java.io.Serializable

/**
 * The private constructor keeps the outer class from being instantiated; the nested classes are
 * constructed directly.
 */
class BuyPromoConfirmDialogDirections private constructor() {
    companion object {}

    class FromBuyPackConfirmToSuccess(val promo: Promo) : NavDirections {
        override val actionId: Int = R.id.fromBuyPackConfirmToSuccess

        /**
         * A new Bundle is built on each access, with Parcelable taking priority over Serializable.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Promo::class.java)) {
                result.putParcelable("promo", this.promo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Promo::class.java)) {
                result.putSerializable("promo", this.promo as Serializable)
            } else {
                throw UnsupportedOperationException(Promo::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass means a package direction never equals a subscription direction,
            // even for the same promo.
            if (other?.javaClass != javaClass) return false

            other as FromBuyPackConfirmToSuccess

            if (promo != other.promo) return false

            return true
        }

        override fun hashCode(): Int {
            var result = 0
            // Starting from 0, the result is 31 * 0 + promo hash, so it equals promo.hashCode().
            result = 31 * result + (promo?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "FromBuyPackConfirmToSuccess(promo=$promo)"
        }
    }

    class FromBuySubConfirmToSuccess(val promo: Promo) : NavDirections {
        /**
         * This class has the same layout as the package class; only the action id and the toString
         * label differ.
         */
        override val actionId: Int = R.id.fromBuySubConfirmToSuccess

        override val arguments: Bundle get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Promo::class.java)) {
                result.putParcelable("promo", this.promo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Promo::class.java)) {
                result.putSerializable("promo", this.promo as Serializable)
            } else {
                throw UnsupportedOperationException(Promo::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as FromBuySubConfirmToSuccess

            if (promo != other.promo) return false

            return true
        }

        override fun hashCode(): Int {
            var result = 0
            result = 31 * result + (promo?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "FromBuySubConfirmToSuccess(promo=$promo)"
        }
    }
}
