/*
 * Keeps outgoing messages in a list sorted by createdAt, so each poll removes the oldest first;
 * both list-changing methods lock on the instance.
 */
package com.synevik.library.repository.remote.messages

import com.synevik.library.repository.remote.messages.model.MessageOutModel

class MessageSenderCacheImpl : MessageSenderCache {

    private val messages = ArrayList<MessageOutModel>()

    @Synchronized
    override fun pollMessage(): MessageOutModel? {
        return if (messages.isEmpty()) null else messages.removeAt(0)
    }

    override fun nextMessage(): MessageOutModel? {
        return pollMessage()
    }

    @Synchronized
    override fun saveMessage(message: MessageOutModel) {
        messages.add(message)
        if (messages.size > 1) {
            // sortBy is stable, so messages with equal createdAt keep their insertion order.
            messages.sortBy { it.createdAt }
        }
    }
}
