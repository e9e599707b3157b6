package com.synevik.library.repository.models.mappers.messages

import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.ui.models.messages.MessagesDataBundle
import com.synevik.library.utils.Mapper

/**
 * Turns a page of remote messages into one bundle; a message that fails to map is skipped rather
 * than failing the whole list.
 */
class NMessageListToMessageItemsListMapper(val messageItemMapper: NMessageToMessageItemMapper) :
    Mapper<List<NMessage>, MessagesDataBundle> {
    override suspend fun map(list: List<NMessage>): MessagesDataBundle {
        // Mapping errors are caught per message, so the result can be shorter than the input and
        // keeps the input order.
        val messageItems = list.mapNotNull {
            try {
                return@mapNotNull messageItemMapper.parse(it)
            } catch (ex: Exception) {
                ex.printStackTrace()
                return@mapNotNull null
            }
        }

        // -1 when no item has this text; getOrNull(-1) below then gives null instead of throwing.
        val (requestIndex) = messageItems.indexOfFirst { it.text == "request_rating" }.let {
            if (it == -1) return@let arrayOf(-1)
            else return@let arrayOf(it)
        }
        val (_) = messageItems.indexOfFirst { it.text == "set_rating" }.let {
            if (it == -1) return@let arrayOf(-1)
            else return@let arrayOf(it)
        }

        val requestTech = messageItems.getOrNull(requestIndex)?.tech
        requestTech?.ratingType

        return MessagesDataBundle(messageItems)
    }
}
