/*
 * Passes each MessageViewState from the flow to chatFragment.onViewStateChanged in emission order,
 * collecting while the owner is at least CREATED. The call suspends until the owner is destroyed.
 */
package com.synevik.library.ui.screens.chat.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.synevik.library.ui.screens.chat.states.MessageViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

suspend fun HcChatFragment.collectMessageViewState(lifecycleOwner: LifecycleOwner, flow: Flow<MessageViewState>, chatFragment: HcChatFragment) = lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED){
    flow.collect {
        chatFragment.onViewStateChanged(it)
    }
}
