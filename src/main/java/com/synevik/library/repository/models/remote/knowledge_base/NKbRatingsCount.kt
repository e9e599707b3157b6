package com.synevik.library.repository.models.remote.knowledge_base

import com.google.gson.annotations.SerializedName

/** Votes an article got, by answer to "Was this helpful?". */
data class NKbRatingsCount(
    @SerializedName("helpful") val helpful: Int = 0,
    @SerializedName("notHelpful") val notHelpful: Int = 0,
)
