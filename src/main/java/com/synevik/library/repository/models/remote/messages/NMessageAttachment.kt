package com.synevik.library.repository.models.remote.messages

import com.google.gson.annotations.SerializedName

/** A knowledge-base article shared in a message. */
data class NMessageAttachment(
    @SerializedName("articleId") val articleId: Int? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null,
)
