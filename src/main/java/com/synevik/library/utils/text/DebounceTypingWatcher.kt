/*
 * Calls onTypingStopped once, on the main thread, 500 ms after the last change. Each change drops
 * the pending call, and each finished edit posts it again, e.g. edits at 0 and 300 ms give one
 * call at 800 ms.
 */
package com.synevik.library.utils.text

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import callbacks.TypingListener

class DebounceTypingWatcher(private val callback: TypingListener) : Handler(Looper.getMainLooper()),
    TextWatcher {

    private var lastChangeTime = 0L

    private val debounceMillis = 500L

    private val pendingRunnable = Runnable {
        callback.onTypingStopped()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        Unit
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        removeCallbacks(pendingRunnable)
    }

    override fun afterTextChanged(editable: Editable?) {
        lastChangeTime = System.currentTimeMillis()
        postDelayed(pendingRunnable, debounceMillis)
    }

    companion object
}
