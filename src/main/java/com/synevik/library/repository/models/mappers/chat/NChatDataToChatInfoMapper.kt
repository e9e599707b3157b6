/*
 * Converts a remote chat record into the UI ChatData model, filling gaps with fallbacks and
 * attaching the locally stored draft for that chat. map loads the draft through the draft
 * repository and converts the last message and customer with the two injected mappers. It then
 * derives timestamps, flags and enums, builds ChatData, and finally adds the communicated agents
 * to its members set. Missing times become 0, and missing agent and department ids become -1. An
 * absent customer becomes a default HcUserModel.
 */
package com.synevik.library.repository.models.mappers.chat

import com.synevik.library.repository.DraftMessagesRepositoryI
import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper
import com.synevik.library.repository.models.mappers.user_model.NCustomerToHcUserModelMapper
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.Mapper

class NChatDataToChatInfoMapper(
    val currentUserId: Int?,
    val draftMessagesRepository: DraftMessagesRepositoryI,
    val messageItemMapper: NMessageToMessageItemMapper,
    val customerMapper: NCustomerToHcUserModelMapper
) : Mapper<NChatData, ChatData> {
    override suspend fun map(t: NChatData): ChatData {
        val chatID = t.id
        val draftMessage = draftMessagesRepository.loadDraftMessage(chatID)
        val lastMessage = t.lastMessage?.let { messageItemMapper.parse(it) }
        // Prefers heardFrom, then lastMessageAt, then 0; for example, a null heardFrom and a
        // lastMessageAt of 1000 ms give 1000.
        val updatedAt = (t.heardFrom ?: t.lastMessageAt)?.timeMillis ?: 0
        val status = t.status
        val createdAt = t.createdAt?.timeMillis
        // Falls back from dateToSort to heardFrom, then to 0, but never to lastMessageAt, unlike
        // updatedAt.
        val dateToSort = ((t.dateToSort ?: t.heardFrom)?.timeMillis ?: 0)
        val readAt = t.lastMessageAt?.timeMillis ?: 0


        val userModel = t.customer?.let { customerMapper.toHcUserModel(it) } ?: HcUserModel()
        val closedAt = t.closedAt?.timeMillis
        val rating = t.rating
        val agentID = t.agent ?: -1
        val isOnline = t.customer?.online == true
        val unreadMessagesCount = t.unreadMessagesCount
        val isCurrentUserAgent = currentUserId == t.id
        // The server count is kept only when there is a last message that is not from the
        // customer, the count is non-null and isCurrentUserAgent is false; a customer message with
        // a count of 3 gives 0.
        val unreadCount = if (!isCurrentUserAgent && lastMessage != null && lastMessage.from != MessageModel.From.CUSTOMER && unreadMessagesCount != null) unreadMessagesCount else 0
        // Status code 5 marks the chat as closed, the same rule the SChatChanged mapper applies.
        val isClosed = status == 5
        val isBroadcast = t.isBroadcastChat
        val department = t.department ?: -1
        // An explicit applicationId wins; otherwise the first listed application is used, and an
        // empty or missing list gives null.
        val application = t.applicationId ?: t.applications?.firstOrNull()
        // Only non-blank text counts as an error, so empty or whitespace-only strings give false.
        val hasIntegrationError = t.integrationError != null && t.integrationError?.isNotBlank() == true
        val blocked = t.locked == true
        // Gives null when no CreatedWith entry has a value equal to createdBy.
        val createdWith = ChatData.CreatedWith.all.find { it.value == t.createdBy }
        // Matches the raw provider value against each known provider; an unrecognised value gives
        // null.
        val provider = when (t.provider) {
            ChatData.ChatProvider.Facebook.value -> ChatData.ChatProvider.Facebook
            ChatData.ChatProvider.Telegram.value -> ChatData.ChatProvider.Telegram
            ChatData.ChatProvider.Instagram.value -> ChatData.ChatProvider.Instagram
            ChatData.ChatProvider.WhatsApp.value -> ChatData.ChatProvider.WhatsApp
            ChatData.ChatProvider.Viber.value -> ChatData.ChatProvider.Viber
            ChatData.ChatProvider.Android.value -> ChatData.ChatProvider.Android
            ChatData.ChatProvider.IOS.value -> ChatData.ChatProvider.IOS
            ChatData.ChatProvider.Web.value -> ChatData.ChatProvider.Web
            ChatData.ChatProvider.Email.value -> ChatData.ChatProvider.Email
            ChatData.ChatProvider.Multichannel.value -> ChatData.ChatProvider.Multichannel
            else -> null
        }
        val chatInfo = ChatData(
            chatID = chatID,
            updatedAt = updatedAt,
            status = status,
            createdAt = createdAt,
            readAt = readAt,
            dateToSort = dateToSort,
            lastMessage = lastMessage,
            customer = userModel,
            closedAt = closedAt,
            rating = rating,
            agentID = agentID,
            isOnline = isOnline,
            draftMessage = draftMessage,
            unreadCount = unreadCount,
            isClosed = isClosed,
            isBroadcast = isBroadcast,
            department = department,
            application = application,
            blocked = blocked,
            hasIntegrationError = hasIntegrationError,
            createdWith = createdWith,
            provider = provider
        )
        // Members are appended after construction into the ChatData's own set; a null
        // communicatedAgents leaves that set as it was built.
        t.communicatedAgents?.let(chatInfo.members::addAll)
        return chatInfo
    }

}
