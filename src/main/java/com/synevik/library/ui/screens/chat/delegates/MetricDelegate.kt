package com.synevik.library.ui.screens.chat.delegates

import com.synevik.library.ui.models.messages.MessageModel

/** Reports what the customer does with broadcast messages. */
interface MetricDelegate {
    fun setBroadcastMessageClicked(type: MessageModel.Broadcast.Type?, id: Int?)
    fun setBroadcastChatOpened()
    fun setBroadcastMessageReplied()
}
