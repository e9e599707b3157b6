/*
 * Gson model of a device response's main resource: attributes, id, type, a chat relationship and
 * an untyped included list, each left null when its key is absent.
 */
package com.synevik.library.repository.models.remote.device

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("attributes")
    var attributes: SecretAttributes?,
    @SerializedName("id")
    var id: Int?,
    @SerializedName("included")
    var included: List<Any>?,
    @SerializedName("relationships")
    var relationships: Relationships?,
    @SerializedName("type")
    var type: String?
)
