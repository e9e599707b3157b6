/*
 * Robolectric test of the chat SDK against ChatServer. A new chat is created by sending a first
 * message. The bot's option question is answered by tapping an option, and its typed-value
 * question through the input. The chat is then ended from the toolbar menu, and a rating is given
 * in the additional container. Each step waits for the server's state to change before the next
 * one starts.
 */
package com.synevik.library.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.synevik.library.R
import com.synevik.library.ui.screens.chat.chat.HcChatFragment
import com.synevik.library.ui.screens.chat.chat_warden.input_strategy.PrimitiveStrategy
import com.synevik.library.ui.screens.chats_list.HcChatsListFragment
import com.synevik.library.utils.views.additional_chat_container.AdditionalChatContainer
import com.synevik.library.utils.views.input.HcInputView
import io.zendaro.client.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import standin.chat.ChatServer

/**
 * A bot's option and data-collection questions are answered from the input, the customer
 * ends the chat from its menu, and rates it when the agent asks.
 */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ChatEndAndRateTest {

    @get:Rule
    val rule = chatAppRule()

    @After
    fun stop() = stopChat()

    @Test
    fun `answer a bot, end the chat and rate it`() {
        val customerId = rule.initSdk()
        val activity = rule.showChats()
        val list = awaitShown<HcChatsListFragment>(activity)
        activity.click(list.requireView().findViewById(R.id.hc_chats_new_chat))
        val chat = awaitShown<HcChatFragment>(activity)
        val input = chat.requireView().findViewById<HcInputView>(R.id.hc_input)
        input.inputField.setText("My ride did not end")
        // The input shows one of two send buttons; whichever is shown is clicked.
        activity.click(if (input.sendButton.isShown) input.sendButton else input.sendTextButton)
        awaitTrue { ChatServer.state.chats.values.any { it.customerId == customerId } }
        val serverChat = ChatServer.state.chats.values.single { it.customerId == customerId }
        // Waits until the screen has taken the server's chat id, so later bot messages land in
        // this chat.
        awaitTrue { chat.viewModel.getChatId() == serverChat.id }

        // The bot asks with options; the answers replace the keyboard and one is picked.
        ChatServer.postBotQuestion(serverChat.id, "Is the scooter still with you?", listOf("Yes", "No"))
        awaitTrue { "No" in input.texts() }
        activity.click(input.clickableWith("No"))
        awaitTrue { serverChat.messages.any { it.from == "customer" && it.text == "No" } }
        assertFalse(chat.requireView().findViewById<ViewGroup>(R.id.hc_chat_toolbar).texts().any { "-1" in it })

        // Then it asks for a typed value: the answer input opens and the value goes to the bot gateway.
        ChatServer.postBotQuestion(serverChat.id, "What is the scooter's number?")
        // Waiting for PrimitiveStrategy before typing makes the text below go as the answer, which
        // the dataCollectionReply type on the server confirms.
        awaitTrue { chat.chatWarden.inputStrategy is PrimitiveStrategy }
        input.inputField.setText("SC-1042")
        activity.click(if (input.sendButton.isShown) input.sendButton else input.sendTextButton)
        awaitTrue { serverChat.messages.any { it.type == "dataCollectionReply" && it.text == "SC-1042" } }

        // End the chat from the toolbar's menu
        val toolbar = chat.requireView().findViewById<ViewGroup>(R.id.hc_chat_toolbar)
        // The menu button is found by its content description, not its text, and must be shown
        // before it is clicked.
        awaitTrue { toolbar.findViewWithContent(activity.getString(R.string.hc_chat_more))?.isShown == true }
        activity.click(toolbar.findViewWithContent(activity.getString(R.string.hc_chat_more))!!)
        // The menu opens as a dialog, so its options are searched in the latest dialog's window
        // rather than in the fragment's views.
        val menu = ShadowDialog.getLatestDialog().window!!.decorView as ViewGroup
        activity.click(menu.clickableWith(activity.getString(R.string.hc_end_chat)))
        awaitTrue { serverChat.status == 5 }

        // The agent asks for a rating; the customer gives four stars (40 on the 10-50 scale)
        ChatServer.requestRating(serverChat.id)
        val panel = chat.requireView().findViewById<AdditionalChatContainer>(R.id.hc_additional_container)
        val four = activity.getString(R.string.hc_care_40)
        awaitTrue { four in panel.texts() }
        activity.click(panel.clickableWith(four))
        awaitTrue { serverChat.rating != null }
        assertEquals(40, serverChat.rating)
    }

    /**
     * Collects texts depth-first, so the text in an EditText counts too.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * An exact TextView match is returned as it is. Otherwise the first child holding the text is
     * taken; if that child is clickable and not a TextView, it is the result, so a clickable row
     * wins over the label inside it. Example: a clickable container around the label "No" is
     * returned rather than the label.
     */
    private fun View.clickableWith(text: String): View =
        if (this is TextView && this.text.toString() == text) this
        else (this as ViewGroup).let { group ->
            val child = (0 until group.childCount).map { group.getChildAt(it) }.first { text in it.texts() }
            if (child.isClickable && child !is TextView) child else child.clickableWith(text)
        }

    /**
     * With FIND_VIEWS_WITH_CONTENT_DESCRIPTION, findViewsWithText matches content descriptions
     * that contain the string, ignoring case; the first match is returned, or null when there is
     * none.
     */
    private fun ViewGroup.findViewWithContent(description: String): View? {
        val found = ArrayList<View>()
        findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        return found.firstOrNull()
    }
}
