/*
 * Bearer token with a lifetime in seconds. Its creation time is serialized with it, so expiry is
 * measured from creation. Equality covers all four fields, including createdAt.
 */
package com.synevik.library.repository.storage.local.token

import com.google.gson.annotations.SerializedName

class Token(
    @SerializedName("domain")
    var domain: String?,
    @SerializedName("token")
    val token: String,
    @SerializedName("expiresIn")
    var expiresIn: Int,
) {

    @SerializedName("createdAt")
    private val createdAt = System.currentTimeMillis()

    /**
     * Whole seconds elapsed must exceed expiresIn: with 3600, 3,600,999 ms gives 3600 and is not
     * expired, while 3,601,000 ms gives 3601 and is.
     */
    val isExpired: Boolean
        get() = (System.currentTimeMillis() - createdAt) / 1000 > expiresIn

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Token) return false

        if (domain != other.domain) return false
        if (token != other.token) return false
        if (expiresIn != other.expiresIn) return false
        return createdAt == other.createdAt
    }

    override fun hashCode(): Int {
        var result = domain?.hashCode() ?: 0
        result = 31 * result + token.hashCode()
        result = 31 * result + expiresIn
        result = 31 * result + createdAt.hashCode()
        return result
    }

    override fun toString(): String {
        return "Bearer $token"
    }

}
