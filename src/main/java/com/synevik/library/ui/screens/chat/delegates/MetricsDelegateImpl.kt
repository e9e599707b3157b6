/*
 * Reports click, open and reply events for broadcast messages to the backend in coroutines
 * launched on the injected scope, which the class also exposes as its own CoroutineScope. Each
 * method sends PROGRAMMING messages to the automatic endpoint and MANUAL ones to the manual
 * endpoint, and ignores other types. Exceptions are caught and printed. Open and reply use the
 * stored broadcastMessage, so that field must be set before these calls.
 */
package com.synevik.library.ui.screens.chat.delegates

import com.synevik.library.repository.use_cases.HcSetAutoMessageClickedUseCase
import com.synevik.library.repository.use_cases.HcSetAutoMessageOpenedUseCase
import com.synevik.library.repository.use_cases.HcSetAutoMessageRepliedUseCase
import com.synevik.library.repository.use_cases.HcSetManualMessageClickedUseCase
import com.synevik.library.repository.use_cases.HcSetManualMessageOpenedUseCase
import com.synevik.library.repository.use_cases.HcSetManualMessageRepliedUseCase
import com.synevik.library.ui.models.messages.MessageModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The use cases are only used to reach their repository's api; each call goes to that api method
 * directly.
 */
class MetricsDelegateImpl(
    val scope: CoroutineScope,
    val manualClickedUseCase: HcSetManualMessageClickedUseCase,
    val autoClickedUseCase: HcSetAutoMessageClickedUseCase,
    val manualOpenedUseCase: HcSetManualMessageOpenedUseCase,
    val autoOpenedUseCase: HcSetAutoMessageOpenedUseCase,
    val manualRepliedUseCase: HcSetManualMessageRepliedUseCase,
    val autoRepliedUseCase: HcSetAutoMessageRepliedUseCase
) : CoroutineScope by scope, MetricDelegate {

    /**
     * The default id -1 with type NONE falls into the else branch, so open and reply send nothing
     * until a real message is assigned.
     */
    var broadcastMessage = MessageModel.Broadcast(-1, MessageModel.Broadcast.Type.NONE)

    override fun setBroadcastMessageClicked(type: MessageModel.Broadcast.Type?, id: Int?) {
        // A null type or id returns before any coroutine is launched.
        if (id == null || type == null) return
        launch {
            try {
                when (type) {
                    MessageModel.Broadcast.Type.PROGRAMMING -> autoClickedUseCase.repository.api.setAutoMessageClickedAsync(id)
                    MessageModel.Broadcast.Type.MANUAL -> manualClickedUseCase.repository.api.setManualMessageClickedAsync(id)
                    else -> {}
                }
            } catch (e: Exception) {
                // A failed report is only printed, so it is not retried and does not reach the
                // caller.
                e.printStackTrace()
            }
        }
    }

    override fun setBroadcastChatOpened() {
        launch {
            try {
                // broadcastMessage is read when the coroutine runs, not when this method is
                // called, so a reassignment in between changes which message is reported.
                when (broadcastMessage.type) {
                    MessageModel.Broadcast.Type.PROGRAMMING -> autoOpenedUseCase.repository.api.openAutoMessageAsync(broadcastMessage.id)
                    MessageModel.Broadcast.Type.MANUAL -> manualOpenedUseCase.repository.api.openManualMessageAsync(broadcastMessage.id)
                    else -> {}
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun setBroadcastMessageReplied() {
        launch {
            try {
                when (broadcastMessage.type) {
                    MessageModel.Broadcast.Type.PROGRAMMING -> autoRepliedUseCase.repository.api.setAutoMessageRepliedAsync(broadcastMessage.id)
                    MessageModel.Broadcast.Type.MANUAL -> manualRepliedUseCase.repository.api.setManualMessageRepliedAsync(broadcastMessage.id)
                    else -> {}
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
