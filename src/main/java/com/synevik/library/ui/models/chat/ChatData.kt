package com.synevik.library.ui.models.chat

import com.synevik.library.ui.screens.chats_list.ChatCreationAllowedState

import com.synevik.library.ui.models.messages.MessageModel

/** A chat as the chats list and the chat screen show it. */
data class ChatData(
    val chatID: Int = -1,
    val updatedAt: Long = 0,
    val status: Int? = null,
    val createdAt: Long? = null,
    val readAt: Long = 0,
    val dateToSort: Long = 0,
    val lastMessage: MessageModel? = null,
    val customer: HcUserModel = HcUserModel(),
    val closedAt: Long? = null,
    val rating: Int? = null,
    val agentID: Int = -1,
    val isOnline: Boolean = false,
    val draftMessage: String? = null,
    var unreadCount: Int = 0,
    val isClosed: Boolean = false,
    val isBroadcast: Boolean = false,
    val department: Int = -1,
    val application: Int? = null,
    val blocked: Boolean = false,
    val hasIntegrationError: Boolean = false,
    val createdWith: CreatedWith? = null,
    val provider: ChatProvider? = null,
    /** Agents who wrote in the chat. */
    val members: MutableSet<Int> = mutableSetOf(),
    /** Whether the customer may start another chat now (the chats creation threshold). */
    val creationState: ChatCreationAllowedState = ChatCreationAllowedState.Unknown,
) {
    val id: Int
        get() = chatID

    /** When the chat started; null until its data is in. */
    val chatStarted: Long?
        get() = createdAt

    /** How the chat was started. */
    sealed class CreatedWith(val value: String) {
        data object Customer : CreatedWith("customer")
        data object Agent : CreatedWith("agent")
        data object Broadcast : CreatedWith("broadcast")
        data object Bot : CreatedWith("bot")

        companion object {
            val all: List<CreatedWith> = listOf(Customer, Agent, Broadcast, Bot)
        }
    }

    /** The channel the chat runs in. */
    sealed class ChatProvider(val value: String) {
        data object Facebook : ChatProvider("facebook")
        data object Telegram : ChatProvider("telegram")
        data object Instagram : ChatProvider("instagram")
        data object WhatsApp : ChatProvider("whatsapp")
        data object Viber : ChatProvider("viber")
        data object Android : ChatProvider("android")
        data object IOS : ChatProvider("ios")
        data object Web : ChatProvider("web")
        data object Email : ChatProvider("email")
        data object Multichannel : ChatProvider("multichannel")
    }
}
