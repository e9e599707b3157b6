package com.synevik.library.repository.models.remote.application

import com.google.gson.annotations.SerializedName

data class ApplicationData(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("attributes") val attributes: AppAttributes? = null,
)

/** The organization's agents, as the application call lists them. */
data class Agents(
    @SerializedName("data") val data: List<NApplicationAgent>? = null,
)

/** How many chats a customer may open, and within what time (seconds). */
data class NChatCreationThreshold(
    @SerializedName("enabled") val enabled: Boolean? = null,
    @SerializedName("limit") val limit: Int? = null,
    @SerializedName("timeout") val timeout: Long? = null,
)
