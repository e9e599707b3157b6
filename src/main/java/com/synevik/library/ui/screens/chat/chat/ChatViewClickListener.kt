package com.synevik.library.ui.screens.chat.chat

import android.view.View
import com.synevik.library.databinding.FragmentHcChatBinding
import com.synevik.library.utils.extensions.openUrl
import com.synevik.library.utils.views.HCBrandingView

/** Click listener: id 0 opens the branding link, any other id scrolls the chat to the newest message. */
class ChatViewClickListener(
    private val id: Int,
    private val receiver: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (id) {
            0 -> {
                val view = receiver as HCBrandingView
                // Clicks are ignored unless the branding view is fully opaque, so a faded or
                // fading view opens no link.
                if (v.alpha != 1f) {
                    return
                }
                view.context.openUrl("https://vendor.example/?utm_source=android-sdk&utm_medium=referral&utm_campaign=chat-link")
            }
            else -> {
                val binding = receiver as FragmentHcChatBinding
                // The counter on the button is reset to zero before the list returns to the newest
                // message.
                binding.fabDown.setNumber(0)
                binding.messagesList.smoothScrollToPosition(0)
            }
        }
    }
}
