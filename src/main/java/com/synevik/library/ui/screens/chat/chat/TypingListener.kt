/*
 * Shows the typing text passed in by the typing handler as the chat toolbar's subtitle.
 */
package com.synevik.library.ui.screens.chat.chat

import android.text.SpannableString
import com.synevik.library.utils.text.TypingHandler

class TypingListener(private val fragment: HcChatFragment) : TypingHandler.Listener {

    override fun onTyping(string: SpannableString?) {
        fragment.binding.toolbar.setSubtitle(string)
    }
}
