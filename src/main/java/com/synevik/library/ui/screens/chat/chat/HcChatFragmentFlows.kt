/*
 * Collects the chat data flow while the owner is at least CREATED, and for each non-null value
 * updates the chat warden's lock and state and the more button. It then sends any pending shared
 * text or media found in the fragment arguments. The lock is set before the share check reads
 * currentLock(), so a closed chat blocks the send. Sent arguments are removed, so later emissions
 * do not send them again.
 */
package com.synevik.library.ui.screens.chat.chat

import android.net.Uri
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.synevik.library.R
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.screens.chat.chat_warden.HcChatLock
import com.synevik.library.utils.uri.SUri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal fun HcChatFragment.collectChatData(owner: LifecycleOwner, chatDataFlow: Flow<ChatData?>) {
    owner.lifecycleScope.launch {
        // repeatOnLifecycle starts collecting each time the owner reaches CREATED and cancels
        // collection when the owner drops below that state.
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            chatDataFlow.collect { data ->
                if (data != null) {
                    // chats threshold checks
                    with (chatWarden) {
                        val state = stateFlow

                        // status 5: the chat is closed
                        @Suppress("DuplicatedCode")
                        if (data.status != 5) {
                            // In an open chat, a blocked chat gets the Bot lock and any other chat
                            // has its lock cleared. Attachments are enabled only when the config
                            // allows them and isChatStarted() returns false.
                            setChatLock(if (data.blocked) HcChatLock.Bot else null)
                            state.update {
                                it.copy(isAttachmentsEnabled =
                                viewModel.getSdkConfigUseCase.buildChatsConfig().isAttachmentsAllowed && !viewModel.isChatStarted())
                            }

                        } else {
                            // A closed chat takes the Closed lock and passes its creation state
                            // into the warden's state.
                            setChatLock(HcChatLock.Closed)
                            Log.d("ChatsThresholdWarden", "ClosedChatStrategy: isChatCreationAllowed ${data.creationState}")
                            state.update {
                                it.copy(chatCreationAllowedState = data.creationState)
                            }
                        }
                    }

                    updateMoreButton(data.status == 5)

                    val mediaText = arguments?.getString("media_text")
                    val mediaUri = arguments?.getParcelable<Uri>("media_uri")
                    // In an ended chat, a pending share only shows a toast and stays in the
                    // arguments.
                    if ((mediaUri != null || mediaText != null) && viewModel.chatEnded) showToast(R.string.hc_chat_closed)
                    else if (chatWarden.currentLock() !is HcChatLock.Closed) {
                        when {
                            // When both are present, text is sent first, and the media waits for a
                            // later emission.
                            mediaText != null -> {
                                                                chatWarden.sendMessage(mediaText)
                                arguments?.remove("media_text")
                            }
                            mediaUri != null -> {
                                val sUri = SUri(requireContext(), mediaUri)
                                chatWarden.sendMessage(null, sUri, null)
                                arguments?.remove("media_uri")
                            }
                        }
                    }
                }
            }
        }
    }
}
