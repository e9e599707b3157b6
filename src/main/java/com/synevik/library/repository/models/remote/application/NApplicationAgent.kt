/*
 * Holds one application agent as Gson reads it from JSON. The role and locale fields are private,
 * so only the remaining fields reach NApplicationAgentToHcUserModelMapper.
 */
package com.synevik.library.repository.models.remote.application

import com.google.gson.annotations.SerializedName

data class NApplicationAgent(
    @SerializedName("id")
    val id: Int,

    @SerializedName("avatar")
    val avatar: String?,

    @SerializedName("role")
    private val role: String,

    @SerializedName("full_name")
    val fullName: String,

    @SerializedName("locale")
    private val locale: String,

    @SerializedName("is_online")
    val isOnline: Boolean,

    @SerializedName("is_disabled")
    val isDisabled: Boolean,

    @SerializedName("is_visible")
    val isVisible: Boolean,

    @SerializedName("visible_in_chat")
    val isVisibleInChat: Boolean,
)
