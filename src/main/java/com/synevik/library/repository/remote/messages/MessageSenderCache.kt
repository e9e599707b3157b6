/*
 * Contract for storing outgoing messages and taking them back out one at a time.
 */
package com.synevik.library.repository.remote.messages

import com.synevik.library.repository.remote.messages.model.MessageOutModel

interface MessageSenderCache {
    fun saveMessage(message: MessageOutModel)
    fun pollMessage(): MessageOutModel?
    fun nextMessage(): MessageOutModel?
}
