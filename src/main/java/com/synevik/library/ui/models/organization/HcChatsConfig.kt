package com.synevik.library.ui.models.organization

import com.synevik.library.core.options.HCOptions
import com.synevik.library.core.options.chat.HcChatViewType
import com.synevik.library.repository.models.remote.application.prechat.GdprModel

/** What the chat screens may show and do, as the application and session allow now. */
data class HcChatsConfig(
    val isShowBranding: Boolean,
    val isAttachmentsAllowed: Boolean,
    val isChatRatingAllowed: Boolean,
    val isInputEnabled: Boolean,
    val isChatListVisible: Boolean,
    val isMainFragmentVisible: Boolean,
    val isHidingProgressbarOnScroll: Boolean,
    val isSDKInitialized: Boolean,
    val isChatsLoading: Boolean,
    val gdprInfo: GdprModel?,
    val searchQuery: String,
    val options: HCOptions?,
    val chatViewType: HcChatViewType,
    /** The application shows the greeting (waiting message) form in a new chat. */
    val isWaitingMessageEnabled: Boolean = false,
    /** The application lets the customer end a chat. */
    val isEndChatEnabled: Boolean = false,
    /** The customer may hold several chats: the chat screen opens over their list and goes back to it. */
    val isMultiChat: Boolean = true,
    /** The pre-chat form of the team's current state is on, so its department picker may be asked for. */
    val departmentsEnabled: Boolean = false,
)
