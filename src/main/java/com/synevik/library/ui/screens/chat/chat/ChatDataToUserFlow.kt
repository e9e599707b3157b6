/*
 * Exposes a chat data flow as a flow of users by routing each collection through a collector that
 * emits each item's user.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.models.chat.HcUserModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChatDataToUserFlow(
    private val source: Flow<ChatData>
) : Flow<HcUserModel> {
    override suspend fun collect(collector: FlowCollector<HcUserModel>) {
        source.collect(ChatDataToUserCollector(collector))
    }
}
