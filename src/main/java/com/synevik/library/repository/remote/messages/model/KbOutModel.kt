/*
 * Knowledge-base item with Gson field names, where the JSON "preview" value is mapped to url.
 */
package com.synevik.library.repository.remote.messages.model

import com.google.gson.annotations.SerializedName

data class KbOutModel(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("preview") val url: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("langTag") val langTag: String = "",
)
