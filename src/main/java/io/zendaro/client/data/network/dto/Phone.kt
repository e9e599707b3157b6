/*
 * Represents a phone number as a numeric country code and a numeric national number, each held in
 * its own inline wrapper class. fromNumber builds a Phone from free-form text by keeping only the
 * digits and parsing them as a Long. Phone itself is Parcelable but not annotated Serializable,
 * while both wrappers are, so only the parts go through kotlinx serialization directly.
 */
package io.zendaro.client.data.network.dto

import android.os.Parcelable
import java.io.IOException
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
class Phone(val code: Code, val number: Number) : Parcelable {

    @JvmInline
    @Serializable
    @Parcelize
    value class Code(val value: Int) : Parcelable {
        override fun toString(): String = "Code(value=$value)"
    }

    @JvmInline
    @Serializable
    @Parcelize
    value class Number(val value: Long) : Parcelable {
        override fun toString(): String = "Number(value=$value)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Phone) return false

        if (code != other.code) return false
        if (number != other.number) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + number.hashCode()
        return result
    }

    override fun toString(): String {
        return "Phone(code=$code, number=$number)"
    }

    companion object {
        @Throws(IOException::class)
        fun fromNumber(countryCode: Int, number: String): Phone {
            val phoneNumber = StringBuilder()
            // Digits are kept wherever they appear, so "(555) 010-2030" yields "5550102030".
            // isDigit also accepts non-ASCII decimal digits.
            for (index in number.indices) {
                val char = number[index]
                if (char.isDigit()) {
                    phoneNumber.append(char)
                }
            }
            val numberValue = try {
                // Leading zeros are lost in parsing, so "0044" becomes 44.
                phoneNumber.toString().toLong()
            } catch (e: NumberFormatException) {
                // Falls back to 0 when no digits remain or the digits overflow a Long.
                0L
            }
            return Phone(Code(countryCode), Number(numberValue))
        }
    }
}
