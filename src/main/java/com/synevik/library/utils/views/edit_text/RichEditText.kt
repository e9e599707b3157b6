/*
 * Lets the keyboard commit images or links into an AppCompatEditText and hands them to a Listener.
 * onCreateInputConnection advertises image MIME types and wraps the connection with this view as
 * the commit handler, so onCommitContent runs for each committed item. A non-blank link URI is
 * delivered as text; otherwise the content URI is wrapped in SUri.
 */
package com.synevik.library.utils.views.edit_text

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import android.os.Build
import android.os.Bundle
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.synevik.library.utils.uri.SUri

class RichEditText(
    context: Context,
    attrs: AttributeSet?
) : androidx.appcompat.widget.AppCompatEditText(context, attrs), InputConnectionCompat.OnCommitContentListener {

    var listener: Listener? = null

    override fun onCreateInputConnection(editorInfo: EditorInfo): InputConnection? {
        val ic = super.onCreateInputConnection(editorInfo)
        // If super returns null, ic!! throws and the catch returns that null connection; any other
        // failure also falls back to the plain connection without rich-content support.
        return try {
            EditorInfoCompat.setContentMimeTypes(
                editorInfo,
                arrayOf("image/gif", "image/*", "image/jpg", "image/png")
            )
            InputConnectionCompat.createWrapper(
                ic!!, editorInfo,
                this
            )
        } catch (e: Exception) {
            ic
        }
    }

    override fun onCommitContent(
        inputContent: InputContentInfoCompat,
        flags: Int,
        opts: Bundle?,
    ): Boolean {
        val this_ = this

        // The permission step runs only on API 25 and above, and only when the read-grant flag is
        // set. If the request throws, the commit is rejected with false.
        val handleCreateFlag = flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0
        if (Build.VERSION.SDK_INT >= 25 && handleCreateFlag) {
            try {
                inputContent.requestPermission()
            } catch (_: Exception) {
                return false
            }
        }

        val linkUri = inputContent.linkUri
        val link: String? = linkUri?.toString()

        // A link URI takes precedence over the content URI, so an item carrying both reaches only
        // onTextCommitted.
        if (!link.isNullOrBlank()) {
            this_.listener?.onTextCommitted(link)
        } else {
            this_.listener?.onUriCommitted(
                SUri(
                    this_.context,
                    inputContent.contentUri
                )
            )
        }

        // This returns true even when listener is null and nothing was delivered.
        return true
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }

    fun setStopTypingDelay(delay: Long) {}

    interface Listener {
        fun onUriCommitted(uri: SUri)
        fun onTextCommitted(text: String)
    }

    companion object {
        const val defaultFlags = 0
    }
}
