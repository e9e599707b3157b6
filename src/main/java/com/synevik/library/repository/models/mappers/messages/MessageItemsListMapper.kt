/*
 * Converts remote messages into MessageItem values and decides whether the rating form is shown.
 * It finds the first "request_rating" and first "set_rating" items; the form is offered only when
 * a request exists and no rating was set anywhere in the list.
 */
package com.synevik.library.repository.models.mappers.messages

import com.synevik.library.messages.MessageItem
import com.synevik.library.messages.MessageItemsResult
import com.synevik.library.repository.models.remote.messages.NMessage

internal class MessageItemsListMapper {

    suspend fun map(remote: List<NMessage>): MessageItemsResult {
        val messageItemMapper = MessageItemMapper()

        val messagesItems = remote.map { MessageItem(it) }

        var firstRequestRatingIdx = -1
        var firstSetRatingIdx = -1

        // Only the sign of each index matters. For example, types [text, request_rating] give 1
        // and -1, so the form is offered; adding set_rating anywhere makes it -1 < 0 false.
        for ((idx, item) in messagesItems.withIndex()) {
            if (item.type == "request_rating") {
                firstRequestRatingIdx = idx
                break
            }
        }

        for ((idx, item) in messagesItems.withIndex()) {
            if (item.type == "set_rating") {
                firstSetRatingIdx = idx
                break
            }
        }

        // Rating is offered only when it was requested and not yet set
        val requestRatingAvailable =
            firstRequestRatingIdx >= 0 && firstSetRatingIdx < 0

        return MessageItemsResult(
            messageItems = messagesItems,
            isScaleFormAvailable = requestRatingAvailable
        )
    }

}
