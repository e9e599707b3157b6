package com.synevik.library.utils.views.edit_text

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import app.callbacks.CallbackDispatcher
import com.synevik.library.utils.uri.SUri

class RichEditText(
    context: Context,
    attrs: AttributeSet?
) : androidx.appcompat.widget.AppCompatEditText(context, attrs) {

    var listener: Listener? = null

    override fun onCreateInputConnection(editorInfo: EditorInfo): InputConnection? {
        val ic = super.onCreateInputConnection(editorInfo)
        return try {
            // Tells the keyboard which content types it may commit.
            EditorInfoCompat.setContentMimeTypes(
                editorInfo,
                arrayOf("image/gif", "image/*", "image/jpg", "image/png")
            )
            // If super returns null, ic!! throws, and the catch returns that null.
            InputConnectionCompat.createWrapper(
                ic!!, editorInfo,
                CallbackDispatcher(10, this)
            )
        } catch (e: Exception) {
            // On any failure the plain connection is kept, so typing still works.
            ic
        }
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
