/*
 * Handles an inline reply typed into a SyneVik notification. The text comes from RemoteInput, and
 * the chat id and broadcast flag come from intent extras. A read request for that chat is launched
 * on the sender's coroutine scope, and the text is then handed to the sender. Dependencies resolve
 * from the SyneVik Koin instance through getKoin.
 */
package com.synevik.library.core

import android.app.RemoteInput
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.use_cases.HcReadChatUseCase
import com.synevik.library.utils.hcKoin
import kotlinx.coroutines.launch
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class HcMessageReplyReceiver : BroadcastReceiver(), KoinComponent {

    private val messagesSender by inject<MessagesSender>(qualifier = named("customer"))
    private val readChatUseCase by inject<HcReadChatUseCase>()

    override fun getKoin(): Koin {
        return hcKoin()
    }

    override fun onReceive(context: Context?, intent: Intent) {
        if (intent.action == "com.synevik.library.ACTION_MESSAGE_REPLY") {
            val remoteInput = RemoteInput.getResultsFromIntent(intent)
            if (remoteInput != null) {

                val input = remoteInput.getString("HC_EXTRA_TEXT_REPLY")
                // A missing id yields 0, which is still used for both the read request and the
                // send.
                val chatId = intent.getIntExtra("HC_EXTRA_ITEM_ID", 0)
                val isBroadcast = intent.getBooleanExtra("HC_IS_BROADCAST", false)

                if (input != null) {
                    // The launch returns at once, so the read request and the send below run with
                    // no set order between them.
                    messagesSender.launch {
                        try {
                            val api = readChatUseCase.repository.api
                            if (isBroadcast) {
                                api.readBroadcastChatAsync(chatId)
                            } else {
                                api.readChatAsync(chatId)
                            }
                        } catch (e: Exception) {
                            Log.e("HcMessageSenderService", "Read chat action", e)
                        }
                    }
                    // A reply in a broadcast chat is sent with isBot true.
                    messagesSender.sendTextMessages(chatId, input, isBot = isBroadcast)
                }
            }
        }
    }

    companion object
}
