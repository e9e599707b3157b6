/*
 * Routes a chat button click by the id given at construction. The picker path hides the keyboard
 * and defers opening the picker, while the send path hands the input text to the chat warden.
 */
package com.synevik.library.ui.screens.chat.chat

import android.os.Handler
import android.view.View
import com.synevik.library.utils.extensions.hideKeyboard

/** Click listener: 0 opens the media picker, 1 sends the typed message, any other id shows the tools. */
internal class ChatButtonClickListener(
    private val fragment: HcChatFragment,
    private val id: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (id) {
            0 -> {
                fragment.context?.hideKeyboard(null)
                // The picker opens 250 ms later through ChatDelayedTask id 1, which checks at that
                // point that the fragment is still visible.
                Handler().also { handler ->
                    handler.postDelayed(ChatDelayedTask(fragment, 1), 250)
                }
            }
            1 -> {
                fragment.binding.run {
                    fragment.chatWarden.sendMessage(chatInput.messageText)
                    chatRecycler.k0(0)
                }
            }
            else -> {
                fragment.listener?.onToolsVisibilityChanged(show = true)
            }
        }
    }
}
