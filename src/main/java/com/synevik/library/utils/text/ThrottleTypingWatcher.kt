/*
 * Turns edits in a text field into typing start and stop events and switches the send button on
 * and off. Each change cancels the pending stop runnable. afterTextChanged emits true on the first
 * non-empty change and repeats it every 1.5 s of continued typing. It then schedules the stop
 * event 1 s after the latest change on the main looper. The initializer disables sending until
 * text arrives.
 */
package com.synevik.library.utils.text

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher

class ThrottleTypingWatcher(private val typingCallback: Listener) :
    TextWatcher {

    companion object {
        const val INITIAL_STATE = 0
    }

    private var wasEmpty = false
    private var isTyping = false
    private var lastKeystrokeTime = 0L
    private var lastSendTime = 0L

    internal val handler = Handler(Looper.getMainLooper())

    private val stopTypingRunnable = Runnable {
        isTyping = false
        typingCallback.emitTypingEvent(false)
    }

    init {
        typingCallback.updateSendEnabled(false)
    }

    interface Listener {
        fun emitTypingEvent(typing: Boolean)
        fun updateSendEnabled(enabled: Boolean)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Cancelling here means only the stop posted by the latest change can fire.
        handler.removeCallbacks(stopTypingRunnable)
    }

    override fun afterTextChanged(s: Editable) {
        val curLen = s.toString().length
        val diffLen = curLen > 0

        if (diffLen && !isTyping) {
            typingCallback.emitTypingEvent(true)
        }

        // At the start of a typing burst the repeat clock starts now, so the check below does not
        // fire at once.
        if (!isTyping) {
            lastSendTime = System.currentTimeMillis()
        }

        // Repeat the typing event while the user keeps typing
        if (System.currentTimeMillis() > (lastSendTime + 2000L - 500)) {
            lastSendTime = System.currentTimeMillis()
            typingCallback.emitTypingEvent(true)
        }

        isTyping = true
        lastKeystrokeTime = System.currentTimeMillis()

        // Posted on every change; the earlier post was removed in onTextChanged, so this gives a 1
        // s idle timeout.
        handler.postDelayed(stopTypingRunnable, 1000L)

        // The listener is only called when the flag flips, so updateSendEnabled fires once per
        // switch between blank and non-blank text, not on every keystroke.
        when {
            s.isBlank() && wasEmpty -> {
                wasEmpty = false
                typingCallback.updateSendEnabled(false)
            }
            !s.isBlank() && !wasEmpty -> {
                wasEmpty = true
                typingCallback.updateSendEnabled(true)
            }
        }
    }
}
