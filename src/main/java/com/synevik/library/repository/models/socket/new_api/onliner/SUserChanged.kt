package com.synevik.library.repository.models.socket.new_api.onliner

import com.google.gson.annotations.SerializedName

/** customer[..].changed and agent[..].changed */
data class SUserChanged(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("online") val isOnline: Boolean? = null,
    @SerializedName("blocked") val isBlocked: Boolean = false,
    /** Whether this change is the blocked flag flipping. */
    @SerializedName("blockedChanged") val isBlockedChanged: Boolean = false,
)
