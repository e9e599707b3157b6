/*
 * Maps one JSON payment-card record to a Kotlin object that can also be passed between Android
 * components as a Parcelable. The raw brand string is kept as it arrived and is resolved on each
 * read into CardBrand, and the display name and icon are derived from that enum. writeToParcel and
 * CREATOR.createFromParcel must walk the fields in the same order: each nullable object is
 * preceded by a 1/0 presence flag, and the booleans travel as ints. The nested ThreeDSecure holds
 * two URL strings and has its own value equality and parcel form.
 */
package by.symezo.scooters.network.dto

import android.os.Parcel
import android.os.Parcelable

import by.symezo.scooters.R

import com.google.gson.annotations.SerializedName
import com.synevik.library.o5.e
import com.synevik.library.o5.n

import java.util.Locale

data class PaymentCard(

        @SerializedName("stamp")
        val stamp: e?,

        @SerializedName("brand")
        private val _brand: String,

        @SerializedName("last_4")
        val last4: String,

        @SerializedName("three_d_secure")
        val _3DSecure: ThreeDSecure?,

        @SerializedName("is_verified")
        var isVerified: Boolean,

        @SerializedName("is_main")
        var isMain: Boolean,

        @SerializedName("external_token")
        var masterpassToken: n?

) : Parcelable {

    /**
     * Both sides are compared in lowercase with Locale.US, so a raw value in any casing matches
     * the same constant. Two spellings map to one constant, and any other string, including an
     * empty one, yields Unknown.
     */
    val brand: CardBrand
        get() = when (_brand.toLowerCase(Locale.US)) {
            "visa"                  -> CardBrand.Visa
            "mastercard", "master"  -> CardBrand.Mastercard
            "maestro"               -> CardBrand.Maestro
            "belkart"               -> CardBrand.Belkart
            "mir"                   -> CardBrand.Mir
            else                    -> CardBrand.Unknown
        }

    /**
     * Known brands always get the same fixed spelling, whatever casing the server sent. Unknown
     * brands fall back to the raw value upper-cased in Locale.US, so a raw "abc" displays as
     * "ABC".
     */
    val brandName: String
        get() = when (brand) {
            CardBrand.Visa          -> "VISA"
            CardBrand.Mastercard    -> "Mastercard"
            CardBrand.Maestro       -> "Maestro"
            CardBrand.Belkart       -> "BELKART"
            CardBrand.Mir           -> "MIR"
            CardBrand.Unknown       -> _brand.toUpperCase(Locale.US)
        }

    /**
     * The when covers every CardBrand constant, so adding a constant forces a new branch here and
     * in brandName. The last two cases share the generic ic_payment drawable.
     */
    fun getBrandIconRes(): Int = when (brand) {
        CardBrand.Visa          -> R.drawable.ic_payment_visa
        CardBrand.Mastercard    -> R.drawable.ic_payment_mastercard
        CardBrand.Maestro       -> R.drawable.ic_payment_maestro
        CardBrand.Belkart       -> R.drawable.ic_payment_belkart
        CardBrand.Mir           -> R.drawable.ic_payment
        CardBrand.Unknown       -> R.drawable.ic_payment
    }

    /**
     * The write order is the wire format and must match CREATOR.createFromParcel field by field. A
     * flag of 1 means the nested object follows, and 0 means the field was null and nothing else
     * is written for it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (stamp != null) {
            parcel.writeInt(1)
            stamp.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // The raw brand string is written rather than CardBrand, so after unparceling brand is
        // derived again, including the Unknown fallback text.
        parcel.writeString(_brand)
        parcel.writeString(last4)
        if (_3DSecure != null) {
            parcel.writeInt(1)
            _3DSecure.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // Booleans are written as 1/0 because the reader restores them with readInt() != 0.
        parcel.writeInt(if (isVerified) 1 else 0)
        parcel.writeInt(if (isMain) 1 else 0)
        // masterpassToken is a var, so it is copied into a local first. This lets the smart cast
        // apply and ensures the value that was null-checked is the one written.
        val token = masterpassToken
        if (token != null) {
            parcel.writeInt(1)
            token.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    fun isStampMissing(): Boolean = stamp == null

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PaymentCard> = object : Parcelable.Creator<PaymentCard> {

            // Each nullable field is preceded by a presence flag written in writeToParcel
            override fun createFromParcel(parcel: Parcel): PaymentCard = PaymentCard(
                    parcel.readInt().let { flag -> if (flag != 0) e.CREATOR.createFromParcel(parcel) else null },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let { flag -> if (flag != 0) ThreeDSecure.CREATOR.createFromParcel(parcel) else null },
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt().let { flag -> if (flag != 0) n.CREATOR.createFromParcel(parcel) else null }
            )

            // The array comes back filled with nulls, for the framework to populate.
            override fun newArray(size: Int): Array<PaymentCard?> = arrayOfNulls(size)
        }
    }

    /**
     * A plain class with hand-written equals, hashCode and toString, so PaymentCard's generated
     * equals compares its two URLs by value.
     */
    class ThreeDSecure(

            @SerializedName("redirect_url")
            val redirectUrl: String,

            @SerializedName("return_url")
            val returnUrl: String

    ) : Parcelable {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ThreeDSecure) return false
            return this.redirectUrl == other.redirectUrl && this.returnUrl == other.returnUrl
        }

        /**
         * Combines both strings with the usual 31 multiplier, so two objects that are equal under
         * equals also have equal hashes.
         */
        override fun hashCode(): Int {
            var result = redirectUrl.hashCode()
            result = 31 * result + returnUrl.hashCode()
            return result
        }

        override fun toString(): String = "ThreeDSecure(redirectUrl=$redirectUrl, returnUrl=$returnUrl)"

        /**
         * The redirect URL is written first and the return URL second, and CREATOR reads them back
         * in that same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(redirectUrl)
            parcel.writeString(returnUrl)
        }

        override fun describeContents(): Int = 0

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<ThreeDSecure> = object : Parcelable.Creator<ThreeDSecure> {

                override fun createFromParcel(parcel: Parcel): ThreeDSecure = ThreeDSecure(
                        parcel.readString(),
                        parcel.readString()
                )

                override fun newArray(size: Int): Array<ThreeDSecure?> = arrayOfNulls(size)
            }
        }

    }

    /**
     * Parcels carry the raw string and never an ordinal, so reordering these constants does not
     * affect parceled data.
     */
    enum class CardBrand {
        Mastercard, Visa, Maestro, Belkart, Mir, Unknown
    }

}
