/*
 * Handles a typing event. It logs the payload and, when the JSON object has a user field, parses
 * it as SocketTyping. It then emits TypingMessage on targetRepository unless the typer's id equals
 * that repository's userId, while repository supplies only the logger and Gson.
 */
package com.synevik.library.repository.socket

import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.synevik.library.repository.models.socket.SocketTyping
import com.synevik.library.repository.socket.SocketRepository.Companion.HC_TAG
import io.socket.emitter.Emitter

class TypingEventListener(

    private var repository: SocketRepository,
    private var eventName: String,
    private var targetRepository: SocketRepository

) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        val logger = repository.logger

        if (args.isEmpty()) {
            logger.logDebug(HC_TAG, "$eventName: can't retrieve message")
            return
        }

        val nonNullMessage = args[0].toString()

        logger.logDebug(HC_TAG, "$eventName: $nonNullMessage")

        val jsonParser = JsonParser.parseString(nonNullMessage).asJsonObject
        // The whole object's text is kept, not only the user field. SocketTyping's user property
        // is read from it below.
        val user = if (jsonParser.has("user")) jsonParser.toString() else null

        user?.let { nonNullUser ->
            val type = object : TypeToken<SocketTyping>() {}.type
            val typing: SocketTyping = repository.gson.fromJson(nonNullUser, type)

            typing.user?.let { customer ->
                val customerId = customer.id

                // Drops the user's own typing. For example, with userId 42, a typer with id 42
                // emits nothing.
                if (customerId != targetRepository.userId) {
                    targetRepository.emitEvent(SocketRepository.SocketEvent.TypingMessage(customer))
                }
            }
        }
    }
}
