package com.synevik.library.repository.models.remote.auth

import com.google.gson.annotations.SerializedName

/** Tokens for a customer's device session, and the id of the customer they belong to. */
data class NAuthResponse(
    @SerializedName("data") val data: NAuthData?,
    @SerializedName("userId") val userId: String?,
)
