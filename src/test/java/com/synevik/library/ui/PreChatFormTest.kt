/*
 * This test covers the pre-chat form. It is set up to ask for name and e-mail under a required
 * privacy consent. The customer's first message in a new chat creates no chat on the server until
 * the form is complete. Continuing is refused when a field is empty, and no chat is created while
 * the consent is not given. Once both are done, the server holds the message and the customer's
 * details, including the phone the SDK already had. The welcome form then shows until an agent
 * replies.
 */
package com.synevik.library.ui

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.HcPreChatFragment
import com.synevik.library.ui.screens.chat.additional_views.welcome_form.HCWaitingMessageFormFragment
import com.synevik.library.ui.screens.chat.chat.HcChatFragment
import com.synevik.library.ui.screens.chats_list.HcChatsListFragment
import com.synevik.library.utils.views.input.HcInputView
import io.zendaro.client.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import standin.chat.ChatServer

/**
 * The first message of a new chat waits for the pre-chat form, which asks only for what the
 * SDK does not know of the customer and requires it and the privacy consent; then the chat starts
 * with that message and the welcome (waiting) form shows until an agent answers.
 */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PreChatFormTest {

    /**
     * This runs before the app starts, so the SDK loads this form and consent setting on
     * initialization.
     */
    @get:Rule
    val rule = chatAppRule {
        // The form asks for name and e-mail, but the SDK already knows the customer's phone.
        ChatServer.state.preChatForm("name", "email")
        // Turning the consent on in the application settings adds the consent row to the form.
        ChatServer.state.updateApplication("gdpr_acceptance" to true)
    }

    @After
    fun stop() = stopChat()

    @Test
    fun `pre-chat form requires its fields and consent, then the welcome form shows`() {
        // initSdk returns the id of the only customer the server knows after initialization.
        val customerId = rule.initSdk()
        val activity = rule.showChats()
        val list = awaitShown<HcChatsListFragment>(activity)
        activity.click(list.requireView().findViewById(R.id.hc_chats_new_chat))
        val chat = awaitShown<HcChatFragment>(activity)
        val input = chat.requireView().findViewById<HcInputView>(R.id.hc_input)
        input.inputField.setText("My scooter will not unlock")
        // The input shows one of two send buttons, so the test taps whichever is visible.
        activity.click(if (input.sendButton.isShown) input.sendButton else input.sendTextButton)

        // The app's user has a phone but no name or e-mail: those two and the consent are asked.
        val form = awaitShown<HcPreChatFragment>(activity).requireView() as RecyclerView
        // The form's rows lay out asynchronously, and inputs() sees only laid-out children.
        awaitTrue { form.inputs().size == 2 }
        // The first input is taken as the name field and the second as the e-mail field; the hints
        // are checked next.
        val (name, email) = form.inputs()
        assertEquals(listOf("Name", "Email"), form.inputs().map { it.hint.toString() })
        assertEquals(
            "I agree to the processing of my personal data according to the Privacy Policy",
            form.findViewById<TextView>(R.id.text).text.toString()
        )
        activity.click(form.findViewById(R.id.hc_pre_chat_continue))
        // With both fields empty the toast names the first field, "name", which shows that fields
        // are checked in order.
        assertEquals(activity.getString(R.string.hc_pre_chat_field_required, "name"), ShadowToast.getTextOfLatestToast())
        name.setText("Ivan")
        email.setText("ivan@example.com")
        activity.click(form.findViewById(R.id.hc_pre_chat_continue))
        idleFor(300)
        // With the fields filled but no consent, continuing must not create a chat, even after 300
        // ms of idling.
        assertTrue(ChatServer.state.chats.isEmpty())

        // Tapping the form's icon view gives the consent that the earlier continue lacked.
        activity.click(form.findViewById(R.id.icon))
        activity.click(form.findViewById(R.id.hc_pre_chat_continue))
        // The chat is created with the held first message, and no new message has to be sent.
        awaitTrue { ChatServer.state.chats.values.any { it.messages.isNotEmpty() } }
        val serverChat = ChatServer.state.chats.values.single()
        assertEquals("My scooter will not unlock", serverChat.messages.single().text)
        val customer = ChatServer.state.customers.getValue(customerId)
        assertEquals("Ivan", customer.name)
        assertEquals("ivan@example.com", customer.email)
        // The phone was never typed, so it must come from the app's signed-in user given at
        // initialization.
        assertEquals("+375 291234567", customer.phone)

        // The welcome form shows while the new chat waits for an agent.
        awaitTrue { activity.shown<HCWaitingMessageFormFragment>() != null }
        // The agent message may only be posted once the screen's chat id matches the server's
        // chat.
        awaitTrue { chat.viewModel.getChatId() == serverChat.id }
        ChatServer.postAgentMessage(serverChat.id, "Let us check the lock")
        // The agent's first message must remove the welcome form.
        awaitTrue { activity.shown<HCWaitingMessageFormFragment>() == null }
    }

    /**
     * mapNotNull keeps only rows that contain an input, so the consent row and the button row are
     * not counted.
     */
    private fun RecyclerView.inputs() = (0 until childCount).mapNotNull { getChildAt(it).findViewById<EditText>(R.id.input) }
}
