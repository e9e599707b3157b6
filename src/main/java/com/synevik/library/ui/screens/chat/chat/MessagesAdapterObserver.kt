package com.synevik.library.ui.screens.chat.chat

import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.ui.models.messages.MessageModel

/**
 * When items arrive at the start of the list, scrolls to them if the list is already at the newest messages,
 * otherwise counts agent messages on the scroll-down button

 * @param fragment [HcChatFragment]
 */
class MessagesAdapterObserver(private val fragment: HcChatFragment) : RecyclerView.AdapterDataObserver() {

    override fun d(positionStart: Int, itemCount: Int) {
        // Only insertions at position 0 are handled.
        if (positionStart == 0) {
            val latestWasFromAgent = fragment.messagesAdapter.items.lastOrNull()?.from == MessageModel.From.AGENT

            with(fragment.binding!!) {
                // Within 10px of the end counts as showing the newest messages: range 2000, height
                // 800, offset 1195 gives 1205 > 1200.
                if (messagesList.computeVerticalScrollOffset() + 10 > messagesList.computeVerticalScrollRange() - messagesList.height) {
                    messagesList.k0(0)
                } else {
                    if (latestWasFromAgent) {
                        fabDown.apply {
                            // The whole inserted count is added whenever the last item is from an
                            // agent.
                            number += itemCount
                            translateUp()
                        }
                    }
                }
            }
        }
    }
}
