/*
 * The test follows a chat push from end to end. The server first records an agent message in a
 * chat owned by the signed-in customer. That message's push data then goes through the app's
 * messaging service. The test checks the single notification this posts for the message text.
 * Finally it fills the notification's reply input and waits until the server's chat holds that
 * text as a customer message.
 */
package com.synevik.library.ui

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import com.google.firebase.messaging.RemoteMessage
import io.zendaro.client.AppTestRunner
import io.zendaro.client.platform.push.gms.GmsPushAndroidService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import standin.chat.ChatServer
import standin.chat.ChatState

/**
 * The chat's push reaches the app's Firebase service, which hands it to the SDK; its
 * notification shows the agent's message, and the text typed into its reply action is sent to the chat.
 */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatNotificationTest {

    /**
     * The rule from chatAppRule starts the chat server and signs the app's user in before each
     * test.
     */
    @get:Rule
    val rule = chatAppRule()

    /**
     * Robolectric keeps objects between tests, so the SDK's Koin, socket and router must be ended
     * and the server stopped here.
     */
    @After
    fun stop() = stopChat()

    @Test
    fun `a chat push shows a notification whose inline reply is sent`() {
        val customerId = rule.initSdk()
        // The chat must belong to the customer id returned by initSdk, or the SDK would not show
        // its push or accept its reply.
        ChatServer.state.chats[700] = ChatState.Chat(700, customerId, null)
        val messageId = ChatServer.postAgentMessage(700, "Is the scooter parked?")

        // Each entry of the push data becomes a string extra, and RemoteMessage reads its data
        // from these extras.
        val push = Bundle().apply { ChatServer.state.pushData(messageId).forEach(::putString) }
        Robolectric.buildService(GmsPushAndroidService::class.java).create().get().onMessageReceived(RemoteMessage(push))
        idleFor(100)

        val manager = rule.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if the push posted no notification, or more than one.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Is the scooter parked?", notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
        val reply = notification.actions.single()
        val typed = Intent()
        // This fills the intent as the system does after inline typing, under the reply input's
        // result key.
        RemoteInput.addResultsToIntent(
            NotificationCompat.getAction(notification, 0)!!.remoteInputs!!, typed,
            Bundle().apply { putCharSequence(reply.remoteInputs.single().resultKey, "Yes, at the station") }
        )
        reply.actionIntent.send(rule.app, 0, typed)
        // The reply goes over the network asynchronously, so the test polls the server's chat for
        // up to 15 seconds.
        awaitTrue { ChatServer.state.chats.getValue(700).messages.any { it.from == "customer" && it.text == "Yes, at the station" } }
    }
}
