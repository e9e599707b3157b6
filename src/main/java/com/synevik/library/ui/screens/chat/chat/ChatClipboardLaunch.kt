/*
 * Copies each text the flow emits to the clipboard through the fragment, but only while the owner
 * is at least STARTED.
 */
package com.synevik.library.ui.screens.chat.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun launchClipboard(
    owner: LifecycleOwner,
    flow: Flow<String>,
    fragment: HcChatFragment
) {
    // Collection is cancelled when the owner drops below STARTED and starts again on return.
    owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        flow.collect { text ->
            fragment.copyToClipboard(text)
        }
    }
}
