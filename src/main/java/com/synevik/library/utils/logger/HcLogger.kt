/*
 * Every logging call ends in the four-argument log. It prints to logcat at the type's priority,
 * with the stack trace appended when there is a throwable, then passes the bare message to Writer.
 * Writer drops lines until prepare() is called, then keeps a bounded, timestamped list that
 * lines() copies out. Printer is an inner class, so Printer.error logs through its own HcLogger.
 */
package com.synevik.library.utils.logger

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writer prefixes each line with the first letter of the name: D, I, W or E.
 */
enum class HcLogMessageType(val priority: Int) {
    Debug(Log.DEBUG), Info(Log.INFO), Warning(Log.WARN), Error(Log.ERROR)
}

/**
 * The SDK's logger: every line goes to logcat and, once [writer] is prepared, into the in-memory
 * log that the debug view shows.
 */
class HcLogger {

    val writer = Writer()
    val printer = Printer()

    fun log(tag: String, message: String) = log(HcLogMessageType.Debug, tag, message, null)

    fun log(type: HcLogMessageType, tag: String, message: String, throwable: Throwable?) {
        // The in-memory line gets only the message, never the stack trace that logcat gets.
        Log.println(type.priority, tag, if (throwable == null) message else "$message\n${Log.getStackTraceString(throwable)}")
        writer.write(type, tag, message)
    }

    /** An exception logged with its own message. */
    fun log(type: HcLogMessageType, tag: String, e: Throwable) = log(type, tag, e.localizedMessage ?: e.toString(), e)

    fun logDebug(tag: String, message: String) = log(HcLogMessageType.Debug, tag, message, null)

    fun logInfo(tag: String, message: String) = log(HcLogMessageType.Info, tag, message, null)

    fun logWarning(tag: String, message: String) = log(HcLogMessageType.Warning, tag, message, null)

    fun logError(tag: String, message: String) = log(HcLogMessageType.Error, tag, message, null)

    fun logException(tag: String, throwable: Throwable) =
        log(HcLogMessageType.Error, tag, throwable.localizedMessage ?: throwable.toString(), throwable)

    fun logErrorWithException(tag: String, message: String, throwable: Throwable?) =
        log(HcLogMessageType.Error, tag, message, throwable)

    inner class Printer {
        fun error(throwable: Throwable) = logException("HCLog", throwable)
    }

    /** Keeps the last [MAX_LINES] lines once prepared. */
    class Writer {
        private val lines = ArrayDeque<String>()
        private var prepared = false
        private val format = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)

        /**
         * All three Writer methods lock the same instance, so writes and reads from any thread
         * never interleave, and the shared SimpleDateFormat is used by one thread at a time.
         */
        @Synchronized
        fun prepare() {
            prepared = true
        }

        @Synchronized
        fun write(type: HcLogMessageType, tag: String, message: String) {
            if (!prepared) return
            // Evicting before adding caps the deque at 500; e.g. the 501st write drops the oldest
            // line first.
            if (lines.size == MAX_LINES) lines.removeFirst()
            lines.addLast("${format.format(Date())} ${type.name.first()}/$tag: $message")
        }

        /**
         * Returns a copy, so the caller can keep it while new lines arrive.
         */
        @Synchronized
        fun lines(): List<String> = lines.toList()

        private companion object {
            const val MAX_LINES = 500
        }
    }
}
