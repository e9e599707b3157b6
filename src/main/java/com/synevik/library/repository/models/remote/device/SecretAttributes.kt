/*
 * Gson model of a device's attributes: city, country and a secret string, each nullable.
 */
package com.synevik.library.repository.models.remote.device

import com.google.gson.annotations.SerializedName

data class SecretAttributes(
    @SerializedName("city")
    var city: String?,
    @SerializedName("country")
    var country: String?,
    @SerializedName("secret")
    var secret: String?
)
