/*
 * Tracks which users are typing and hands the listener a colored label, or null when nobody is
 * typing. addTypingUser adds a user and posts a RemoveRunnable to the main handler for 2 s later.
 * A repeat call while that runnable is pending reposts it, which extends the user's entry. Each
 * add and each removal calls updateList, which reads agentTypingText. The delegate rebuilds the
 * label from typingUsers on every read, e.g. "Ann Lee" and "Bo" give "Ann, Bo " followed by the
 * plural string for 2.
 */
package com.synevik.library.utils.text

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import com.synevik.library.R
import com.synevik.library.ui.models.chat.HcUserModel
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class TypingHandler(
    private val context: Context,
    private val listener: Listener,
    private val highlightColor: Int?
) {
    companion object {}

    /**
     * Runs 2 s after the last post for this user. It drops the user and the runnable's map entry,
     * so a later add starts fresh, then sends the new label.
     */
    inner class RemoveRunnable(private val user: HcUserModel) : Runnable {
        override fun run() {
            typingUsers.remove(user)
            removeRunnables.remove(user.id)
            updateList()
        }
    }

    fun interface Listener {
        fun onTyping(string: SpannableString?)
    }

    private val typingIds = arrayListOf<Int>()
    private val typingTextRes = R.plurals.hc_typing_message_plural
    internal val removeRunnables = SparseArray<RemoveRunnable>()
    private val agentIds = arrayListOf<Int>()
    internal val handler = Handler(Looper.getMainLooper())
    internal val typingUsers = arrayListOf<HcUserModel>()
    /**
     * It has no backing field, so each read builds a new label from the current typingUsers.
     */
    private val agentTypingText: SpannableString? by TypingTextDelegate()

    inner class TypingTextDelegate : ReadWriteProperty<Any?, SpannableString?> {

        // Builds the typing label from the users that are currently typing
        override fun getValue(thisRef: Any?, property: KProperty<*>): SpannableString? {
            return if (typingUsers.isEmpty()) {
                null
            } else {
                val sb = StringBuilder()
                // A single typing user whose id is in agentIds gets the quantity-0 string alone,
                // with no names.
                val text = if (typingUsers.size == 1 && agentIds.contains(typingUsers[0].id)) {
                    context.resources.getQuantityString(typingTextRes, 0)
                } else {
                    typingUsers.forEachIndexed { index, it ->
                        val name = it.name ?: it.fullName ?: it.id.toString()
                        // Only the first space-separated word is kept.
                        sb.append(name.split(" ").firstOrNull() ?: "")
                        // Commas go between names, not after the last one; a space follows every
                        // name, before the plural text.
                        if (index != typingUsers.size - 1) {
                            sb.append(",")
                        }
                        sb.append(" ")
                    }
                    sb.append(
                        context.resources.getQuantityString(
                            typingTextRes,
                            typingUsers.size
                        )
                    )
                    sb.toString()
                }
                SpannableString(text).apply {
                    // highlightColor must be non-null whenever a label is built, or the !! throws.
                    setSpan(
                        ForegroundColorSpan(highlightColor!!),
                        0,
                        text.length,
                        Spanned.SPAN_COMPOSING
                    )
                }
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: SpannableString?):
            Nothing = throw NullPointerException()
    }

    private fun updateList() {
        listener.onTyping(agentTypingText)
    }

    fun addTypingUser(user: HcUserModel?) {
        if (user == null) return
        if (!typingIds.contains(user.id)) {
            // removeRunnables is keyed by user.id, so a pending entry shows that the user is
            // already in typingUsers.
            val oldRunnable = removeRunnables[user.id]
            if (oldRunnable != null) {
                // Removing before reposting restarts the 2 s countdown.
                handler.removeCallbacks(oldRunnable)
                handler.postDelayed(
                    oldRunnable,
                    2000L
                )
            } else {
                val newRunnable = RemoveRunnable(user)
                removeRunnables.put(user.id, newRunnable)
                handler.postDelayed(
                    newRunnable,
                    2000L
                )
                // Users are added only with a new runnable, so a user is never listed twice while
                // a removal is pending.
                typingUsers.add(user)
            }
            updateList()
        }
    }

}
