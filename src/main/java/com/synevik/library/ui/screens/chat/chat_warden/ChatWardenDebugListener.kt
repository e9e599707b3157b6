/*
 * Answers debug menu picks by turning a value into a text message and handing it to the host as a
 * debug view state. The bundle's type string selects the value, and unknown or missing types do
 * nothing. Values other than the fixed text are shown as pretty-printed JSON.
 */
package com.synevik.library.ui.screens.chat.chat_warden

import android.os.Bundle
import com.google.gson.FormattingStyle
import com.google.gson.GsonBuilder
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.states.MessageViewState
import com.synevik.library.utils.views.debug.DebugView

class ChatWardenDebugListener(
    private val warden: ChatWarden,
) : DebugView.Listener {
    override fun onDebugResult(item: Bundle) {
        with(warden) {
            when (item.getString("type")) {
                "MENU_SHOW_USER_DATA_VALUE" -> {
                    viewModel.getUserModel()
                        .toTextModel()
                        .let { MessageViewState.DebugMessage(it) }
                        .also(listener::onViewStateChanged)
                }
                "MENU_SHOW_SDK_DATA" -> {
                    MessageModel.fromText("**Version:** 3.4.6\n")
                        .let { MessageViewState.DebugMessage(it) }
                        .also(listener::onViewStateChanged)
                }
                "MENU_SHOW_CONNECTION_STATUS" -> {
                    // Shows a snapshot of the socket status at the moment of the pick; later
                    // changes are not followed.
                    viewModel.observeSocketStatusUseCase.socketStatus.value
                        .toTextModel()
                        .let { MessageViewState.DebugMessage(it) }
                        .also(listener::onViewStateChanged)
                }
            }
        }
    }
}

/**
 * Serializes the value to JSON and wraps it into a text message.
 */
private fun Any?.toTextModel(): MessageModel {
    // A new Gson is built on every call, and a null receiver serializes to the JSON literal null.
    return GsonBuilder()
        .setFormattingStyle(FormattingStyle.PRETTY)
        .create()
        .toJson(this)
        .let {
            MessageModel.fromText(it)
        }
}
