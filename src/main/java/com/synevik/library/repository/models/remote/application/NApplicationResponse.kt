/*
 * Wraps the application response and turns its nullable attributes into chat settings. Each method
 * walks applicationData?.attributes on its own, so a missing data block or attributes object gives
 * that method's default instead of an error.
 */
package com.synevik.library.repository.models.remote.application

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.synevik.library.core.options.chat.HcChatViewType
import com.synevik.library.repository.models.remote.application.prechat.GdprModel
import com.synevik.library.repository.models.remote.application.prechat.NPreChatSettings

class NApplicationResponse {

    @SerializedName("data")
    @Expose
    val applicationData: ApplicationData? = null

    @SerializedName("agents")
    @Expose
    val agents: Agents? = null

    @SerializedName("is_team_online")
    @Expose
    val isTeamOnline: Boolean? = null

    @SerializedName("is_chat_visible")
    @Expose
    val isChatVisible: Boolean? = null

    @SerializedName("operating_hours")
    @Expose
    private val operatingHours: Any? = null

    @SerializedName("is_mobile")
    @Expose
    private val isMobile: Boolean? = null

    @SerializedName("included")
    @Expose
    private val included: List<Any>? = null

    /**
     * The choice uses the isTeamOnline parameter, not the field of the same name. A missing map or
     * key gives an empty NPreChatSettings.
     */
    fun getPreChatSettings(isTeamOnline: Boolean): NPreChatSettings {
        val chatCustomerProfile = applicationData?.attributes?.preChatData
        return (if (isTeamOnline) chatCustomerProfile?.get("online")
        else chatCustomerProfile?.get("offline")) ?: NPreChatSettings()
    }

    /**
     * This is true only when the flag is present and false, so missing attributes leave end-chat
     * disabled.
     */
    fun isEndChatEnabled(): Boolean = applicationData?.attributes?.isEndChatDisabled == false

    /**
     * With both codes missing, tabsOption defaults to 1 and gives CHAT_ONLY. With tabsOption 3 and
     * showDefault 2 it gives KB_FIRST, and with tabsOption 3 and showDefault 1 it gives
     * CHAT_FIRST.
     */
    fun getChatViewType(): HcChatViewType {
        val tabsOption = applicationData?.attributes?.tabsOption ?: 1
        val showDefault = applicationData?.attributes?.showDefault ?: 1

        return when (tabsOption) {
            1 -> HcChatViewType.CHAT_ONLY
            2 -> HcChatViewType.KB_ONLY
            else -> if (showDefault == 2) HcChatViewType.KB_FIRST
            else HcChatViewType.CHAT_FIRST
        }
    }

    /**
     * -1 is returned when no threshold was sent.
     */
    fun getChatsCreationLimit(): Int =
        applicationData?.attributes?.chatsCreationThreshold?.limit ?: -1

    fun isChatsCreationThresholdEnabled(): Boolean =
        applicationData?.attributes?.chatsCreationThreshold?.enabled ?: false

    /**
     * The value is multiplied by 1000, so a timeout of 30 becomes 30000 ms. A missing timeout
     * gives -1.
     */
    fun getChatsCreationTimeoutMillis(): Long =
        applicationData?.attributes?.chatsCreationThreshold?.timeout?.times(1000) ?: -1L

    /**
     * Branding stays on unless white_label is explicitly true.
     */
    fun isBrandingEnabled(): Boolean = applicationData?.attributes?.brandingDisabled != true

    fun isWaitingMessageEnabled(): Boolean =
        applicationData?.attributes?.isWaitingMessageEnabled ?: true

    /**
     * Missing acceptance flags default to true, meaning acceptance is required, while the policy
     * link may stay null.
     */
    fun getGdprModel(): GdprModel {
        val attributes = applicationData?.attributes
        return GdprModel(
            gdprPolicyLink = attributes?.gdprPolicyLink,
            gdprAcceptance = attributes?.gdprAcceptance ?: true,
            gdprAcceptanceOffline = attributes?.gdprAcceptanceOffline ?: true
        )
    }

    fun isFileAttachmentAllowed(): Boolean =
        applicationData?.attributes?.allowFileAttachment ?: true
}
