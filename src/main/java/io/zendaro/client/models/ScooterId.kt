package io.zendaro.client.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline
import kotlin.math.min

@Serializable
@JvmInline
@Parcelize
value class ScooterId(val value: String) : Parcelable {

    override fun toString(): String = value

    companion object {

        fun String.mask(): String {
            // min keeps the start index non-negative for ids shorter than four characters, e.g.
            // "123456" gives "XX3456" and "12" gives "XX12".
            val last4Digits = substring(length - min(4, length))
            return "XX$last4Digits"
        }

        /**
         * Parses the scooter id from url
         * [uri] has to start with the scooter link prefix followed by the id
         * Returns [ScooterId.value] or null if parse is not successful
         */
        fun parseFromUrl(uri: String): String? {
            val scheme = "https://scooters.example/?id="
            // A matching prefix followed by no digits yields an empty string, not null.
            return if (uri.startsWith(scheme)) extractDigits(uri.substringAfter(scheme)) else null
        }

        /**
         * Extracts ScooterId from [str], e.g. "ID 123456" is extracted into "123456"
         */
        fun extractDigits(str: String): String {
            // Keeps every digit wherever it sits, so "A1-2" gives "12". Char.isDigit also accepts
            // non-ASCII Unicode digits.
            val digits = StringBuilder()
            for (char in str) {
                if (char.isDigit()) {
                    digits.append(char)
                }
            }
            return digits.toString()
        }
    }

}
