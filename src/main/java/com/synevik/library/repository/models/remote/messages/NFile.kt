package com.synevik.library.repository.models.remote.messages

import com.google.gson.annotations.SerializedName

/** A file attached to a message. */
data class NFile(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("cdnName") val cdnName: String? = null,
    @SerializedName("extension") val extension: String? = null,
    @SerializedName("size") val size: Long? = null,
    @SerializedName("mimeType") val mimeType: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("previewUrl") val previewUrl: String? = null,
)
