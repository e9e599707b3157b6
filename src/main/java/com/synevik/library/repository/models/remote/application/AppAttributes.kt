/*
 * Holds the application's settings as Gson reads them from the JSON keys named in each
 * SerializedName. Fields marked private are read but not exposed, and only the public ones reach
 * NApplicationResponse's getters.
 */
package com.synevik.library.repository.models.remote.application

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.remote.application.prechat.NPreChatSettings

/**
 * tabsOption and showDefault are numeric codes that NApplicationResponse.getChatViewType turns
 * into a chat view type. brandingDisabled comes from the "white_label" key. preChatData is looked
 * up by the keys "online" and "offline". A null chatsCreationThreshold means the limit is off.
 */
data class AppAttributes(
    @SerializedName("allow_file_attachment")
    val allowFileAttachment: Boolean,

    @SerializedName("api_code")
    private val apiCode: String,

    @SerializedName("api_instruction")
    private val apiInstruction: String,

    @SerializedName("api_instruction_subject")
    private val apiInstructionSubject: String,

    @SerializedName("display_name")
    val displayName: String,

    @SerializedName("gcm_api_key")
    private val gcmApiKey: String,

    @SerializedName("tabs_option")
    val tabsOption: Int,

    @SerializedName("show_default")
    val showDefault: Int,

    @SerializedName("icon")
    private val icon: String?,

    @SerializedName("is_active")
    private val isActive: Boolean,

    @SerializedName("name")
    private val name: String,

    @SerializedName("platform")
    private val platform: String,

    @SerializedName("secret")
    private val secret: String,

    @SerializedName("sound_disabled")
    private val soundDisabled: Boolean,

    @SerializedName("white_label")
    val brandingDisabled: Boolean,

    @SerializedName("gdpr_acceptance")
    val gdprAcceptance: Boolean,

    @SerializedName("gdpr_acceptance_offline")
    val gdprAcceptanceOffline: Boolean,

    @SerializedName("gdpr_policy_link")
    val gdprPolicyLink: String?,

    @SerializedName("disable_end_chat_option")
    val isEndChatDisabled: Boolean,

    @SerializedName("waiting_message")
    val isWaitingMessageEnabled: Boolean,

    @SerializedName("chat_customer_profile")
    val preChatData: Map<String, NPreChatSettings>?,

    @SerializedName("chats_creation_threshold")
    val chatsCreationThreshold: NChatCreationThreshold?
)
