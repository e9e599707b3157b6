/*
 * On every ticker emission, reports the warden's current agent to the host as typing. Collection
 * runs while the receiver is at least CREATED and restarts when it comes back.
 */
package com.synevik.library.ui.screens.chat.chat_warden

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal fun LifecycleOwner.startEmulateTyping(
    tickerFlow: Flow<Long>,
    warden: ChatWarden,
) {
    lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            tickerFlow.collect {
                // The agent may still be null before currentUser's first mapping.
                warden.listener.onEmulateTyping(warden.currentUser.value)
            }
        }
    }
}
