package com.synevik.library.ui

import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.synevik.library.R
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.ui.screens.chat.chat.HcChatFragment
import com.synevik.library.ui.screens.chats_list.HcChatsListFragment
import com.synevik.library.utils.views.input.HcInputView
import io.zendaro.client.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetworkInfo
import standin.chat.ChatServer
import standin.chat.ChatState
import java.time.Duration

/**
 * A message typed in a new chat reaches the server, the agent's typing and reply arrive live
 * and the reply counts as read, and a draft left in the input is there again when the chat reopens
 * (also after the SDK's screen is closed and opened again) and goes once the input is blanked.
 * Text is measured as on a device (native graphics), so a long message fills its row as it would there.
 */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatMessagingTest {

    @get:Rule
    val rule = chatAppRule()

    @After
    fun stop() = stopChat()

    @Test
    fun `send, get a live reply with typing and read state, keep a draft`() {
        val customerId = rule.initSdk()
        val activity = rule.showChats()
        val list = awaitShown<HcChatsListFragment>(activity)
        activity.click(list.requireView().findViewById(R.id.hc_chats_new_chat))
        var chat = awaitShown<HcChatFragment>(activity)

        chat.input().inputField.setText("The rear brake squeaks on scooter 5521")
        chat.input().send()
        awaitTrue { ChatServer.state.chats.values.any { it.customerId == customerId && it.messages.isNotEmpty() } }
        val serverChat = ChatServer.state.chats.values.single { it.customerId == customerId }
        assertEquals("The rear brake squeaks on scooter 5521", serverChat.messages.single().text)
        awaitTrue { chat.viewModel.getChatId() == serverChat.id }

        // The agent keeps typing; the chat hears it once it has subscribed to the chat's typing.
        awaitTrue {
            ChatServer.agentTyping(serverChat.id)
            idleFor(100)
            chat.requireView().findViewById<ViewGroup>(R.id.hc_chat_toolbar).texts().any { "typing" in it }
        }

        ChatServer.postAgentMessage(serverChat.id, "It is at the station")
        awaitTrue { chat.messagesAdapter.messages.any { it.plainText() == "It is at the station" } }
        // The message sent and the server's copy of it are one row.
        assertEquals(1, chat.messagesAdapter.messages.count { it.plainText() == "The rear brake squeaks on scooter 5521" })
        chat.input().inputField.setText("I will be there soon")
        // The customer leaves a moment after typing: no draft is saved while a page of messages loads.
        idleFor(300)
        activity.onBackPressedDispatcher.onBackPressed()
        idleFor(300)
        assertTrue(activity.shown<HcChatFragment>() == null)
        // A second passes on the app's clock: no timer of the chat left behind runs into its gone view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The list shows the draft for the chat, and no unread badge: the reply was read in the open chat.
        val chats = list.requireView().findViewById<RecyclerView>(R.id.hc_chats_list)
        awaitTrue { chats.findViewHolderForAdapterPosition(0) != null }
        val row = chats.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.findViewById<TextView>(R.id.hc_chat_message).text.endsWith("I will be there soon"))
        assertFalse(row.findViewById<View>(R.id.hc_chat_unread).isShown)
        activity.click(row)
        chat = awaitShown(activity)
        awaitTrue { chat.input().getMessageText() == "I will be there soon" }
        // The agent's reply is written in the colour of an incoming bubble's text.
        awaitTrue { chat.requireView().textView("It is at the station") != null }
        assertEquals(
            chat.themeController.colorDelegate.colorFor("chatArea.incomingBubbleTextColor"),
            chat.requireView().textView("It is at the station")!!.currentTextColor
        )
        // The customer's long message is whole on the screen, beside the avatar frame at its right.
        val sent = chat.requireView().textView("The rear brake squeaks on scooter 5521")!!
        assertEquals(sent.width, Rect().also { sent.getGlobalVisibleRect(it) }.width())

        // A draft stays when the SDK's screen is closed and opened again from Help; blanked to spaces,
        // it goes when the chat is left: the list shows the last message again.
        chat.input().inputField.setText("Also the bell is loose, and the kickstand rattles")
        idleFor(300)
        activity.onBackPressedDispatcher.onBackPressed()
        idleFor(300)
        val again = rule.reopenChats()
        val rows = awaitShown<HcChatsListFragment>(again).requireView().findViewById<RecyclerView>(R.id.hc_chats_list)
        awaitTrue { rows.findViewHolderForAdapterPosition(0) != null }
        again.click(rows.findViewHolderForAdapterPosition(0)!!.itemView)
        chat = awaitShown(again)
        awaitTrue { chat.input().getMessageText() == "Also the bell is loose, and the kickstand rattles" }
        chat.input().inputField.setText("   ")
        idleFor(300)
        again.onBackPressedDispatcher.onBackPressed()
        idleFor(500)
        awaitTrue { rows.findViewHolderForAdapterPosition(0) != null }
        assertEquals(
            "It is at the station",
            rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.hc_chat_message).text.toString()
        )
    }

    @Test
    fun `a message typed offline goes once the network is back, each time it drops, and one the service fails goes with the next`() {
        val customerId = rule.initSdk()
        ChatServer.state.chats[700] = ChatState.Chat(700, customerId, null)
        ChatServer.postAgentMessage(700, "How can I help?")
        val activity = rule.showChats()
        val chat = activity.openFirstChat()

        for (text in listOf("The scooter will not start", "It shows error 12")) {
            setNetworkConnected(false)
            chat.input().inputField.setText(text)
            chat.input().send()
            idleFor(500)
            setNetworkConnected(true)
            awaitTrue { ChatServer.state.chats.getValue(700).messages.any { it.text == text } }
        }

        // The service fails a send while the device is online: it is not sent again at once, but with the next message.
        fun posts() = ChatServer.log.count { it.startsWith("POST ") && "chats/700/messages" in it }
        val before = posts()
        ChatServer.state.failMessages = true
        chat.input().inputField.setText("Is anyone there?")
        chat.input().send()
        idleFor(1000)
        assertEquals(1, posts() - before)
        ChatServer.state.failMessages = false
        chat.input().inputField.setText("Hello?")
        chat.input().send()
        awaitTrue { ChatServer.state.chats.getValue(700).messages.takeLast(2).map { it.text } == listOf("Is anyone there?", "Hello?") }
    }

    private fun setNetworkConnected(connected: Boolean) {
        val state = if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
        val detail = if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
        shadowOf(rule.app.getSystemService(ConnectivityManager::class.java))
            .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, true, state))
    }

    @Test
    fun `an emoji sent alone shows as an emoji, one in a sentence stays text`() {
        val customerId = rule.initSdk()
        ChatServer.state.chats[700] = ChatState.Chat(700, customerId, null)
        ChatServer.postAgentMessage(700, ":smile:")
        ChatServer.postAgentMessage(700, "Thanks :smile:")
        val activity = rule.showChats()
        val chat = activity.openFirstChat()
        // Each part as the chat shows it: an emoji part drawn large without a bubble, or text.
        fun shown() = chat.messagesAdapter.messages.flatMap { it.parts }.map {
            when (it) {
                is MessagePart.Emoji -> "emoji ${it.value}"
                is MessagePart.Text -> "text ${it.richValue}"
                else -> "$it"
            }
        }
        awaitTrue { shown().size >= 2 }
        assertTrue(shown().toString(), "emoji 😄" in shown() && "text Thanks 😄" in shown())
    }

    private fun HcChatFragment.input() = requireView().findViewById<HcInputView>(R.id.hc_input)

    private fun HcInputView.send() {
        (if (sendButton.isShown) sendButton else sendTextButton).performClick()
        idleFor(100)
    }

    private fun ViewGroup.texts(): List<String> = (0 until childCount).flatMap { index ->
        when (val child = getChildAt(index)) {
            is TextView -> listOf(child.text.toString())
            is ViewGroup -> child.texts()
            else -> emptyList()
        }
    }

    private fun View.textView(text: String): TextView? = when (this) {
        is TextView -> takeIf { text in it.text.toString() }
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).textView(text) }
        else -> null
    }

    private fun MessageModel.plainText() = text ?: parts.filterIsInstance<MessagePart.Text>().joinToString("") { it.value }
}
