/*
 * Holds per-chat runnables, each of which collects message ids and, when run, emits one
 * MessagesRead socket event for its chat and then removes itself.
 */
package com.synevik.library.repository.remote.helpers

import android.os.Handler
import android.os.Looper
import android.util.SparseArray
import com.synevik.library.repository.socket.SocketRepository

class ReadMessagesHandler(
    internal val repository: SocketRepository,
) {

    internal val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Keyed by chat id; SparseArray is not synchronized, so removals go through mainHandler and
     * run on the main thread.
     */
    internal val idsRunnables = SparseArray<IdsRunnable>()

    // Drops the runnable of a chat once its read event has been sent
    internal val removeItselfCallback: (Int) -> Unit = { chatId ->
        mainHandler.post {
            idsRunnables.remove(chatId)
        }
    }

    internal class IdsRunnable(
        val chatId: Int,
        private val repository: SocketRepository,
        internal val removeItselfCallback: (Int) -> Unit,
    ) : Runnable {

        val ids = mutableListOf<String?>()

        override fun run() {
            repository.emitEvent(
                SocketRepository.SocketEvent.MessagesRead(
                    chatId = chatId,
                    messagesIds = ids
                )
            )
            // After emitting, the runnable asks the handler to drop it, so the map no longer holds
            // a runnable whose ids were already sent.
            removeItselfCallback.invoke(chatId)
        }
    }

    companion object {
        const val DEFAULT_ID = 0
    }

    interface Listener
}
