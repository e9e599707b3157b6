/*
 * Forwards only the user of each chat data value to the downstream collector and drops the rest of
 * the chat data.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.models.chat.HcUserModel

import kotlinx.coroutines.flow.FlowCollector

class ChatDataToUserCollector(private val collector: FlowCollector<HcUserModel>) : FlowCollector<ChatData> {

    override suspend fun emit(event: ChatData) {
        collector.emit(event.user)
    }
}
