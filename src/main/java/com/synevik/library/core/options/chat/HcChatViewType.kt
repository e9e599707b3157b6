package com.synevik.library.core.options.chat

import androidx.annotation.Keep

/** Which of chat and knowledge base the SDK shows, and which first. */
@Keep
enum class HcChatViewType {
    CHAT_ONLY, CHAT_FIRST, KB_FIRST, KB_ONLY
}
