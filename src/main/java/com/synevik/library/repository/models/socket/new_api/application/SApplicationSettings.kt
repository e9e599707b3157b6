package com.synevik.library.repository.models.socket.new_api.application

import com.google.gson.annotations.SerializedName

/** application[..][android][id].changed: settings of the app changed; absent fields did not. */
data class SApplicationSettings(
    @SerializedName("searchQuery") val searchQuery: String? = null,
    @SerializedName("attachments") val attachments: Boolean? = null,
    @SerializedName("whitelabel") val isWhitelabel: Boolean? = null,
    @SerializedName("chatsVisible") val chatsVisible: Boolean? = null,
    @SerializedName("dataReady") val isDataReady: Boolean? = null,
)
