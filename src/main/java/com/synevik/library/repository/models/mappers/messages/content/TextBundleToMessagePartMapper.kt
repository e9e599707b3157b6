package com.synevik.library.repository.models.mappers.messages.content

import com.synevik.library.repository.models.local.TextBundle
import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import com.synevik.library.ui.models.messages.MessagePart

/**
 * A piece of message text as a part: rendered markdown, or an emoji part when the text is one
 * emoji standing alone in its message.
 */
class TextBundleToMessagePartMapper(private val textParsingTools: TextParsingTools) {

    fun toMessagePart(bundle: TextBundle): MessagePart {
        val sequence = textParsingTools.createSequence(bundle.text, bundle.from)
        return if (bundle.isSingle && sequence.emojiOnly) {
            MessagePart.Emoji(sequence.getSpannable())
        } else {
            MessagePart.Text(value = bundle.text, richValue = sequence.getSpannable())
        }
    }
}
