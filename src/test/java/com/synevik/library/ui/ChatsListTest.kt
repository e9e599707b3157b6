/*
 * These tests cover the chats list screen. Each test seeds the server's chat state for the
 * customer that initSdk created, then shows the SDK's activity and polls until the wanted fragment
 * and rows appear. The first test opens a chat from its row. The second test leaves a chat and
 * then checks the bottom tab's indicator. The third test recreates the activity and then checks
 * the list, the spinner and the tabs.
 */
package com.synevik.library.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.ui.screens.chat.chat.HcChatFragment
import com.synevik.library.ui.screens.chats_list.HcChatsListFragment
import com.synevik.library.ui.screens.knowledge_base.base.HcKbBaseFragment
import io.zendaro.client.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import standin.chat.ChatServer
import standin.chat.ChatState

/**
 * The customer's chats are listed, newest message shown, and a tap opens the chat with its messages;
 * a reply that comes while the list shows marks the chats tab.
 */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatsListTest {

    /**
     * The rule starts the chat server and signs the user in, so that initSdk can reach Help.
     */
    @get:Rule
    val rule = chatAppRule()

    /**
     * stopChat clears the SDK's process-wide objects and stops the server, because Robolectric
     * keeps them between tests.
     */
    @After
    fun stop() = stopChat()

    @Test
    fun `chats are listed and one opens`() {
        val customerId = rule.initSdk()
        ChatServer.state.chats[700] = ChatState.Chat(700, customerId, null)
        // The message is posted before the list opens, so the row's last message must already show
        // it.
        ChatServer.postAgentMessage(700, "Your scooter is unlocked")

        val activity = rule.showChats()
        val list = awaitShown<HcChatsListFragment>(activity)
        val chats = list.requireView().findViewById<RecyclerView>(R.id.hc_chats_list)
        // The adapter fills asynchronously; the test waits for any item and then asserts exactly
        // one.
        awaitTrue { (chats.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, chats.adapter!!.itemCount)
        // The row's view holder exists only once the RecyclerView has laid it out, and that layout
        // happens while the looper idles.
        val row = chats.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Your scooter is unlocked", row.findViewById<TextView>(R.id.hc_chat_message).text.toString())

        activity.click(row)
        val chat = awaitShown<HcChatFragment>(activity)
        // The opened fragment's chat id must be the seeded chat, 700, which proves the tap opened
        // that row's chat.
        assertEquals(700, chat.viewModel.getChatId())
        awaitTrue { chat.messagesAdapter.messages.isNotEmpty() }
        assertEquals(listOf("Your scooter is unlocked"), chat.messagesAdapter.messages.map { it.text })
    }

    @Test
    fun `a reply in the chat just left marks the chats tab`() {
        val customerId = rule.initSdk()
        ChatServer.state.chats[700] = ChatState.Chat(700, customerId, null).apply {
            // This seeds a customer message only, so the chat starts with nothing unread from an
            // agent.
            messages += ChatState.Message(900, 700, "customer", "Where do I park?", senderId = customerId)
        }
        val activity = rule.showChats()
        activity.openFirstChat()
        activity.onBackPressedDispatcher.onBackPressed()
        // Back is asynchronous; the test waits until no chat fragment is shown before it reads the
        // indicator.
        awaitTrue { activity.shown<HcChatFragment>() == null }
        // The indicator is the view tagged "indicator" inside the first bottom navigation item.
        val indicator = activity.findViewById<ViewGroup>(R.id.bnv_main).getChildAt(0).findViewWithTag<View>("indicator")
        assertFalse(indicator.isShown)
        // The agent's reply arrives while the list is shown, and the indicator must then become
        // visible.
        ChatServer.postAgentMessage(700, "In any blue zone")
        awaitTrue { indicator.isShown }
    }

    @Test
    fun `after the screen turns the list shows without the spinner and the tabs work`() {
        val customerId = rule.initSdk()
        ChatServer.state.chats[700] = ChatState.Chat(700, customerId, null)
        ChatServer.postAgentMessage(700, "Your scooter is unlocked")
        awaitShown<HcChatsListFragment>(rule.showChats())

        // turnChats recreates the same activity controller from its saved state, as a rotation
        // does.
        val activity = rule.turnChats()
        val chats = awaitShown<HcChatsListFragment>(activity).requireView().findViewById<RecyclerView>(R.id.hc_chats_list)
        awaitTrue { chats.findViewHolderForAdapterPosition(0) != null }
        // With a row already laid out, the placeholder's progress indicator must not be shown any
        // more.
        assertFalse(activity.findViewById<ViewGroup>(R.id.pv_placeholder).findViewById<View>(R.id.progress_indicator).isShown)
        // The second bottom navigation item must still switch to the knowledge base after
        // recreation.
        activity.click(activity.findViewById<ViewGroup>(R.id.bnv_main).getChildAt(1))
        awaitShown<HcKbBaseFragment>(activity)
    }
}
