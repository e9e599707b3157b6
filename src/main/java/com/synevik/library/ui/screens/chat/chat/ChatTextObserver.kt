/*
 * Writes each string from the flow into the chat fragment's text view. Collection runs only while
 * the owner is at least STARTED and starts over whenever it becomes STARTED again.
 */
package com.synevik.library.ui.screens.chat.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal class ChatTextObserver(
    private val owner: LifecycleOwner,
    private val flow: Flow<String>,
    private val fragment: HcChatFragment
) {

    suspend fun run() {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { text ->
                fragment.binding!!.textView.setText(text)
            }
        }
    }

}
