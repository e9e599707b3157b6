/*
 * Passes each message list the flow emits to the fragment's messages adapter.
 */
package com.synevik.library.ui.screens.chat.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.synevik.library.ui.models.messages.MessageModel
import kotlinx.coroutines.flow.Flow

suspend fun launchMessages(
    owner: LifecycleOwner,
    flow: Flow<List<MessageModel>>,
    fragment: HcChatFragment
) {
    // repeatOnLifecycle suspends until the owner is destroyed. Collection stops below STARTED, and
    // a fresh collection starts each time the owner is STARTED again.
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect { messages ->
            fragment.messagesAdapter.updateMessages(messages)
        }
    }
}
