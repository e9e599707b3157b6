/*
 * Does the same as collectMessageViewState. Every emitted state reaches
 * chatFragment.onViewStateChanged one at a time, so a slow handler delays the next state.
 */
package com.synevik.library.ui.screens.chat.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.synevik.library.ui.screens.chat.states.MessageViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

suspend fun HcChatFragment.collectViewState(lifecycleOwner: LifecycleOwner, flow: Flow<MessageViewState>, chatFragment: HcChatFragment) = lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED){
    flow.collect {
        chatFragment.onViewStateChanged(it)
    }
}
