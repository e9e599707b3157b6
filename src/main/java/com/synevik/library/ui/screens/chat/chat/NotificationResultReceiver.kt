/*
 * Checks each push broadcast and sets the result code to 0 when the push's id matches the chat id
 * held by the fragment's view model.
 */
package com.synevik.library.ui.screens.chat.chat

import android.content.Context
import android.content.Intent
import com.synevik.library.core.HcNotificationResultReceiver
import com.synevik.library.repository.models.push.HCPushDataModel

class NotificationResultReceiver(private val fragment: HcChatFragment) : HcNotificationResultReceiver(null) {

    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without a "data" extra is ignored.
        val pushDataModel = intent.getParcelableExtra<HCPushDataModel>("data") ?: return
        val chatId = fragment.viewModel.chatId

        // A chat id of zero or below never matches, so the result code stays unchanged.
        if (chatId > 0 && pushDataModel.id == chatId) { // push belongs to the chat that is already open
            resultCode = 0
        }
    }
}
