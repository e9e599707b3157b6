package com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy

import android.text.Spannable
import android.text.SpannableString
import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.text.PatternPartsBuilder
import java.util.regex.Pattern

/**
 * Markdown text with embedded images (![alt](url)) and video iframes, each becoming a part of its
 * own. Subclasses replace what a bot answer's raw value stands for before it is rendered.
 */
open class DefaultParserPlaceholderStrategy(
    private val textParsingTools: TextParsingTools,
) : TextParserPlaceholderStrategy {

    var text: Spannable = SpannableString("")
        private set

    protected open fun replacePlaceholders(text: String): String = text

    override suspend fun parse(from: MessageModel.From, text: String, message: MessageModel?): List<MessagePart> {
        val value = replacePlaceholders(text)
        this.text = textParsingTools.createSequence(value, from).getSpannable()
        return PatternPartsBuilder(textParsingTools).apply {
            addPattern(IMAGE, MessagePart.Image::class.java)
            addPattern(IFRAME, MessagePart.Video::class.java)
        }.buildParts(value, from)
    }

    override fun takeResult(): CharSequence = text

    private companion object {
        val IMAGE: Pattern = Pattern.compile("""!\[[^\]]*\]\([^)]*\)""")
        val IFRAME: Pattern = Pattern.compile("""(?:<|&lt;)iframe.+?(?:<|&lt;)/iframe(?:>|&gt;)""")
    }
}
