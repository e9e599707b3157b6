/*
 * Robolectric test that drives the chat SDK end to end against ChatServer. It seeds a chat with an
 * agent message, opens that chat from the list, picks a PNG through the attachment sheet and
 * checks that the server received the whole file. It then reopens the chat and taps the image to
 * open the previewer. The View helpers at the bottom search the view tree by type or text, so the
 * test can click by visible label rather than by id.
 */
package com.synevik.library.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.ui.models.preview.PreviewerModel
import com.synevik.library.ui.screens.chat.chat.HcChatFragment
import com.synevik.library.ui.screens.chats_list.HcChatsListFragment
import com.synevik.library.ui.screens.file_picker.MediaPickerBottomSheet
import com.synevik.library.ui.screens.previewer_image.HCImagePreviewerActivity
import com.synevik.library.utils.views.input.HcInputView
import com.synevik.library.utils.views.messages.HcImagePartView
import io.zendaro.client.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import standin.chat.ChatServer
import standin.chat.ChatState
import java.io.File

/**
 * A photo picked with the attachment sheet's file picker is uploaded (its progress followed)
 * and sent with the message; tapping it opens the image previewer.
 */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AttachmentTest {

    @get:Rule
    val rule = chatAppRule()

    @After
    fun stop() = stopChat()

    @Test
    fun `attach a photo, upload it, preview it`() {
        val customerId = rule.initSdk()
        // Chat 700 is seeded in the server's state before the list is shown, so it is the row the
        // test opens.
        ChatServer.state.chats[700] = ChatState.Chat(700, customerId, null)
        ChatServer.postAgentMessage(700, "Send a photo of the parking, please")
        val activity = rule.showChats()
        val list = awaitShown<HcChatsListFragment>(activity).requireView().findViewById<RecyclerView>(R.id.hc_chats_list)
        // Rows appear only after the list loads and lays out; clicking earlier would hit a null
        // holder.
        awaitTrue { list.findViewHolderForAdapterPosition(0) != null }
        activity.click(list.findViewHolderForAdapterPosition(0)!!.itemView)
        val chat = awaitShown<HcChatFragment>(activity)
        val input = chat.requireView().findViewById<HcInputView>(R.id.hc_input)
        awaitTrue { input.attachButton.isShown }

        // Writes a real 8x8 PNG into the cache, so the upload has bytes to compare at the end.
        val photo = File(rule.app.cacheDir, "parking.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws.
        val uri = FileProvider.getUriForFile(rule.app, "${rule.app.packageName}.synevik.picker.provider", photo)
        activity.click(input.attachButton)
        val sheet = awaitShown<MediaPickerBottomSheet>(activity)
        awaitTrue { activity.getString(R.string.hc_file) in sheet.requireView().texts() }
        activity.click(sheet.requireView().clickableWith(activity.getString(R.string.hc_file)))
        // Takes the picker intent the sheet launched and answers it with RESULT_OK and the file's
        // uri, as if the user had picked the file.
        val picking = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picking.intent, Activity.RESULT_OK, Intent().setData(uri))

        awaitTrue { ChatServer.state.chats.getValue(700).messages.any { it.files.isNotEmpty() } }
        val sent = ChatServer.state.chats.getValue(700).messages.single { it.files.isNotEmpty() }
        assertEquals("parking.png", sent.files.single().name)
        // The uploaded byte count equals the file's length, so the whole PNG was sent.
        assertEquals(photo.length().toInt(), sent.files.single().bytes.size)

        // Opened again later, the chat shows the photo from the server; a tap previews it.
        activity.onBackPressedDispatcher.onBackPressed()
        idleFor(300)
        activity.click(list.findViewHolderForAdapterPosition(0)!!.itemView)
        val reopened = awaitShown<HcChatFragment>(activity)
        val messages = reopened.requireView().findViewById<RecyclerView>(R.id.hc_messages_list)
        awaitTrue { messages.imagePart() != null }
        activity.click(messages.imagePart()!!)
        // Drains the activities the app started until it finds the previewer's. The sequence ends
        // at null, so first throws if the previewer never started.
        val preview = generateSequence { shadowOf(rule.app).nextStartedActivity }
            .first { it.component?.className == HCImagePreviewerActivity::class.java.name }
        val model = IntentCompat.getParcelableExtra(preview, "model", PreviewerModel::class.java)!!
        assertTrue(model.path!!.endsWith("files/" + sent.files.single().cdnName))
        // setup runs create, start and resume, so an exception in the previewer's startup with
        // this intent fails the test.
        Robolectric.buildActivity(HCImagePreviewerActivity::class.java, preview).setup()
    }

    private fun View.imagePart(): View? = when (this) {
        is HcImagePartView -> this
        is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).imagePart() }
        else -> null
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Returns the view itself when it is clickable and holds the text somewhere inside; otherwise
     * it descends into the first child holding the text. It throws when no child holds the text or
     * when it reaches a leaf that is not a ViewGroup.
     */
    private fun View.clickableWith(text: String): View =
        if (isClickable && text in texts()) this
        else (this as ViewGroup).let { group -> (0 until group.childCount).map { group.getChildAt(it) }.first { text in it.texts() }.clickableWith(text) }
}
