/*
 * Runnable posted to run one chat screen step later, chosen by id. It hides the keyboard, opens
 * the media picker, or switches the messages adapter's loading state on or off.
 */
package com.synevik.library.ui.screens.chat.chat

import android.view.View
import com.synevik.library.ui.screens.file_picker.MediaPickerBottomSheet

/** Deferred chat screen task selected by [id]. */
internal class ChatDelayedTask(
    private val fragment: HcChatFragment,
    private val id: Int
) : Runnable {

    override fun run() {
        when (id) {
            0 -> {
                // Ids 0 and 1 touch the view only while the fragment is visible, since the task
                // runs after a delay and the screen may no longer be shown.
                if (fragment.isVisible) {
                    fragment.binding.chatInput.hideKeyboard()
                }
            }
            1 -> {
                if (fragment.isVisible) {
                    val picker = MediaPickerBottomSheet()
                    picker.show(
                            fragment.childFragmentManager,
                            MediaPickerBottomSheet::class.simpleName
                    )
                }
            }
            2 -> {
                fragment.messagesAdapter.setLoading(true)
            }
            // Id 3 ends loading and makes the list visible; any id other than 0 to 3 ends loading
            // without changing visibility.
            3 -> {
                fragment.messagesAdapter.setLoading(false)
                fragment.binding.chatRecycler.R()
                fragment.binding.chatRecycler.visibility = View.VISIBLE
            }
            else -> {
                fragment.messagesAdapter.setLoading(false)
                fragment.binding.chatRecycler.R()
            }
        }
    }
}
