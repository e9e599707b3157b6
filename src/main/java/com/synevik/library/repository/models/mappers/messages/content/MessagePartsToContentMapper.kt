/*
 * Turns a list of message parts into a bundle with four renderings side by side: structured send
 * items, plain text, Markdown and HTML. map passes the parts to handleMessageParts, which walks
 * them in order and appends to four buffers held in fields. It then wraps those buffers into
 * MessageContentBundle, with plain text as title, Markdown as subtitle and HTML as footnote. Text
 * parts are cut at span boundaries, so each styled run becomes tags or markers and separate send
 * items. Block quotes recurse through a fresh mapper and embed its bundle.
 */
package com.synevik.library.repository.models.mappers.messages.content

import android.text.SpannedString
import android.text.TextUtils
import android.text.style.CharacterStyle

import com.synevik.library.repository.remote.messages.model.MessageContentBundle
import com.synevik.library.repository.remote.messages.model.SendContentItem
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.Mapper
import com.synevik.library.utils.text.spans.CustomBoldItalicSpan
import com.synevik.library.utils.text.spans.CustomBoldSpan
import com.synevik.library.utils.text.spans.CustomCodeSpan
import com.synevik.library.utils.text.spans.CustomItalicSpan
import com.synevik.library.utils.text.spans.CustomStrikethroughSpan
import com.synevik.library.utils.text.spans.CustomUnderlineSpan
import com.synevik.library.utils.text.spans.CustomUrlSpan

/**
 * The four buffers below belong to the instance and only grow. Nothing resets them, so a second
 * map call on the same object returns the earlier parts as well.
 */
@Suppress("KotlinConstantConditions")
class MessagePartsToContentMapper : Mapper<List<MessagePart>, MessageContentBundle> {

    /**
     * Top-level send items, one per handled part and in part order. They are returned as the
     * bundle's content.
     */
    private val blocks: MutableList<SendContentItem> = mutableListOf()
    /**
     * Markdown rendering, returned as subtitle.
     */
    private val markdown: StringBuilder = StringBuilder()
    /**
     * HTML rendering, returned as footnote. Parts are appended with no separator between them.
     */
    private val html: StringBuilder = StringBuilder()
    /**
     * Plain text rendering, returned as title. Most parts end it with a newline.
     */
    private val plainText: StringBuilder = StringBuilder()

    /**
     * Dispatches each part by subtype and appends to all four buffers in one pass. File parts and
     * unmatched subtypes add nothing anywhere, and null or empty input leaves every buffer
     * untouched.
     */
    private suspend fun handleMessageParts(parts: List<MessagePart>?) {
        if (parts.isNullOrEmpty()) {
            return
        }

        for (part in parts) {
            when (part) {
                is MessagePart.Text -> {
                    // The rich value is used only when it is not blank; otherwise the plain value
                    // is used. SpannedString.valueOf allows span lookups even on text that has no
                    // spans.
                    val text = SpannedString.valueOf(part.run { richValue?.takeIf { it.isNotBlank() } ?: value })

                    // HTML.
                    val length = text.length
                    var index = 0
                    // Walks the text in runs where the set of styles stays the same.
                    // nextSpanTransition gives the next offset where any span starts or ends, or
                    // the length. For example, "ab cd" with bold on 3..5 yields the runs [0,3) and
                    // [3,5) and the HTML "ab <strong>cd</strong>".
                    while (index < length) {
                        val next = text.nextSpanTransition(index, length, CharacterStyle::class.java)
                        // Tags are opened and closed again for every run. A span that crosses a
                        // transition therefore becomes sibling elements, each nested correctly
                        // within its run.
                        val spans = text.getSpans(index, next, CharacterStyle::class.java).toList()

                        // Opening tags follow span order and the closing loop below walks it
                        // backwards, which keeps elements nested. Code spans get no HTML tag.
                        for (i in spans.indices) {
                            if (spans[i] is CustomBoldSpan) {
                                html.append("<strong>")
                            }

                            if (spans[i] is CustomItalicSpan) {
                                html.append("<em>")
                            }

                            if (spans[i] is CustomBoldItalicSpan) {
                                html.append("<strong><em>")
                            }

                            if (spans[i] is CustomUnderlineSpan) {
                                html.append("<ins>")
                            }

                            if (spans[i] is CustomStrikethroughSpan) {
                                html.append("<del>")
                            }

                            if (spans[i] is CustomUrlSpan) {
                                html.append("<a href=\"")
                                // The link goes inside an attribute, so it is escaped, quotes
                                // included. A null link prints as "null" through escapeHtml.
                                html.append(escapeHtml((spans[i] as CustomUrlSpan).getLink()))
                                html.append("\">")
                            }
                        }

                        // The run's own text is escaped character by character by
                        // appendSpannedToHtmlString.
                        appendSpannedToHtmlString(html, text, index, next)

                        for (i in spans.indices.reversed()) {
                            if (spans[i] is CustomUrlSpan) {
                                html.append("</a>")
                            }

                            if (spans[i] is CustomStrikethroughSpan) {
                                html.append("</del>")
                            }

                            if (spans[i] is CustomUnderlineSpan) {
                                html.append("</ins>")
                            }

                            if (spans[i] is CustomBoldSpan) {
                                html.append("</strong>")
                            }

                            if (spans[i] is CustomItalicSpan) {
                                html.append("</em>")
                            }

                            if (spans[i] is CustomBoldItalicSpan) {
                                // Closes in the reverse order of the "<strong><em>" opener.
                                html.append("</em></strong>")
                            }
                        }

                        index = next
                    }

                    // Markdown.
                    if (markdown.isNotBlank()) {
                        // Separates this text part from earlier Markdown. It is skipped for the
                        // first text part, and code, media and article parts add no newline of
                        // their own.
                        markdown.append("\n")
                    }

                    index = 0
                    // Same run walk as for HTML. Underline, strikethrough and code spans have no
                    // Markdown marker, so their text passes through bare, and run text is not
                    // escaped here.
                    while (index < length) {
                        val next = text.nextSpanTransition(index, length, CharacterStyle::class.java)
                        val spans = text.getSpans(index, next, CharacterStyle::class.java).toList()

                        for (i in spans.indices) {
                            if (spans[i] is CustomBoldSpan) {
                                markdown.append("**")
                            }

                            if (spans[i] is CustomItalicSpan) {
                                markdown.append("_")
                            }

                            if (spans[i] is CustomBoldItalicSpan) {
                                markdown.append("**_")
                            }

                            if (spans[i] is CustomUrlSpan) {
                                // A link run becomes "[text](link)". The target is written after
                                // the text, in the closing loop, so a run "docs" gives
                                // "[docs](link)".
                                markdown.append("[")
                            }
                        }

                        markdown.append(text, index, next)

                        for (i in spans.indices.reversed()) {
                            if (spans[i] is CustomUrlSpan) {
                                markdown.append("](")
                                markdown.append((spans[i] as CustomUrlSpan).getLink())
                                markdown.append(")")
                            }

                            if (spans[i] is CustomBoldSpan) {
                                markdown.append("**")
                            }

                            if (spans[i] is CustomItalicSpan) {
                                markdown.append("_")
                            }

                            if (spans[i] is CustomBoldItalicSpan) {
                                // Mirrors "**_" in reverse so the markers nest.
                                markdown.append("_**")
                            }
                        }

                        index = next
                    }

                    // Plain text.
                    plainText.append(text).append('\n')

                    val spannedText = SpannedString.valueOf(text)

                    // A blank text still produces one empty text item, so every Text part yields a
                    // block.
                    val content = if (spannedText.isBlank()) {
                        listOf(
                            SendContentItem(
                                text = "",
                                type = "text"
                            )
                        )
                    } else {
                        val items = mutableListOf<SendContentItem>()

                        // Only span ranges matter here. Spans with identical start and end are
                        // collapsed because they give the same borders.
                        val spans = spannedText.getSpans(
                            0, spannedText.length, CharacterStyle::class.java
                        ).distinctBy {
                            Pair(spannedText.getSpanStart(it), spannedText.getSpanEnd(it))
                        }

                        // Collects every span start and end. Once sorted and deduplicated into
                        // beta, these are the cut points. For example, an 11-character text with
                        // bold on 6..11 gives beta [6, 11], so the segments are [0,6) plain and
                        // [6,11) bold.
                        val alpha = mutableListOf<Int>()
                        for (span in spans) {
                            alpha.addAll(
                                listOf(
                                    spannedText.getSpanStart(span),
                                    spannedText.getSpanEnd(span)
                                )
                            )
                        }

                        val beta = alpha.sorted().distinct()
                        var from = 0
                        // With no spans there are no borders, and the whole text goes out as one
                        // item in the else branch.
                        val firstBorder = beta.getOrNull(0)

                        if (firstBorder != null) {
                            var to: Int = firstBorder
                            // Each pass emits one item for [from, to) and moves to the next
                            // border. After the last border, to becomes the text length, so text
                            // after the final span is still emitted.
                            while (from < spannedText.length) {
                                val spans = spannedText.getSpans(
                                    from, to, CharacterStyle::class.java
                                ).toList()

                                // Builder fields are set span by span, so when several spans cover
                                // one segment, later spans overwrite type and text. Style keeps
                                // whichever style span came last: separate bold and italic spans
                                // give "b" or "i", not "ib".
                                val builder = SendContentItem.Builder()
                                spans.forEach {
                                    when (it) {
                                        is CustomBoldSpan -> {
                                            builder.type = "text"
                                            builder.text = spannedText.substring(from, to)
                                            builder.style = "b"
                                        }
                                        is CustomItalicSpan -> {
                                            builder.type = "text"
                                            builder.text = spannedText.substring(from, to)
                                            builder.style = "i"
                                        }
                                        is CustomBoldItalicSpan -> {
                                            builder.type = "text"
                                            builder.text = spannedText.substring(from, to)
                                            builder.style = "ib"
                                        }
                                        is CustomUnderlineSpan -> {
                                            // Underline and strikethrough keep the segment as
                                            // plain text with no style value.
                                            builder.type = "text"
                                            builder.text = spannedText.substring(from, to)
                                        }
                                        is CustomStrikethroughSpan -> {
                                            builder.type = "text"
                                            builder.text = spannedText.substring(from, to)
                                        }
                                        is CustomUrlSpan -> {
                                            // The link must not be null, or this throws
                                            // NullPointerException. The item carries the link, and
                                            // the linked text wrapped as one nested text item.
                                            builder.type = "link"
                                            // A link span must carry a link.
                                            builder.href = it.getLink()!!
                                            // A second builder is used only to hold fields for
                                            // copying. Only type and text are set; the other
                                            // copied fields keep a fresh builder's values.
                                            val linkText = SendContentItem.Builder()
                                            linkText.type = "text"
                                            linkText.text = spannedText.substring(from, to)
                                            builder.items = listOf(
                                                SendContentItem(
                                                    text = linkText.text,
                                                    type = linkText.type,
                                                    code = linkText.code,
                                                    isCode = linkText.isCode,
                                                    style = linkText.style,
                                                    items = linkText.items
                                                )
                                            )
                                        }
                                        is CustomCodeSpan -> {
                                            // Code segments carry the substring in code and leave
                                            // text unset.
                                            builder.type = "code"
                                            builder.code = spannedText.substring(from, to)
                                            builder.isCode = true
                                        }
                                    }
                                }

                                // A segment with no recognized span becomes a plain text item.
                                if (builder.type == null) {
                                    builder.type = "text"
                                    builder.text = spannedText.substring(from, to)
                                }

                                val item = SendContentItem(
                                    text = builder.text,
                                    type = builder.type,
                                    code = builder.code,
                                    isCode = builder.isCode,
                                    style = builder.style,
                                    items = builder.items,
                                    href = builder.href
                                )

                                items.add(item)

                                from = to

                                @Suppress("KotlinConstantConditions")
                                to = beta.getOrNull(beta.indexOf(to) + 1) ?: spannedText.length
                            }

                            items
                        } else {
                            listOf(
                                SendContentItem(
                                    text = spannedText.toString(),
                                    type = "text"
                                )
                            )
                        }
                    }

                    // Every text part is wrapped in a "block" item whose items are its segments.
                    val block = SendContentItem(
                        type = "block",
                        items = content
                    )
                    blocks.add(block)
                }
                is MessagePart.Code -> {
                    // Markdown.
                    markdown.append("```")
                        .append(part.value)
                        .append("```")

                    // Plain text.
                    plainText.append(part.value)
                        .append('\n')

                    // HTML.
                    html.append("<code>")
                    // The code value is escaped like text runs but gets no span handling.
                    appendSpannedToHtmlString(html, part.value, 0, part.value.length)
                    html.append("</code>")

                    val block = SendContentItem(
                        type = "code",
                        code = part.value
                    )
                    blocks.add(block)
                }
                is MessagePart.BlockQuote -> {
                    val content = part.values?.let {
                        // Nested parts go through a separate instance so their output does not mix
                        // into this one's buffers.
                        MessagePartsToContentMapper().map(it)
                    }

                    // A quote with null values adds nothing. An empty list still adds "> " lines
                    // and an empty blockquote. The nested HTML is already escaped, so it is
                    // inserted as is, and only the first line of multi-line nested text gets the
                    // "> " prefix.
                    if (content != null) {
                        // Markdown.
                        markdown.append("> ${content.subtitle}")
                            .appendLine()

                        // Plain text.
                        plainText.append("> ${content.title}")
                            .appendLine()

                        // HTML.
                        html.append("<blockquote>${content.footnote}</blockquote>")

                        // The quote's block holds the nested blocks directly.
                        val block = SendContentItem(
                            type = "blockquote",
                            items = content.content
                        )
                        blocks.add(block)
                    }
                }
                is MessagePart.Image -> {
                    // Markdown.
                    markdown.append("![${part.url}]")
                    // Image Markdown uses the URL as both alt text and target, unescaped.
                    markdown.append("(${part.url})")

                    // HTML.
                    html.append("<img src=\"${escapeHtml(part.url)}\"/>")

                    // Plain text.
                    plainText.append(part.url).append('\n')

                    val block = SendContentItem(
                        type = "image",
                        mediaUrl = part.url
                    )
                    blocks.add(block)
                }
                is MessagePart.Video -> {
                    // Markdown.
                    markdown.append("[]")
                    // Video Markdown is a link with empty text.
                    markdown.append("(${part.url})")

                    // HTML.
                    html.append("<a href=\"${escapeHtml(part.url)}\">${escapeHtml(part.url)}</a>")

                    // Plain text.
                    plainText.append(part.url).append('\n')

                    val block = SendContentItem(
                        type = "video",
                        mediaUrl = part.url
                    )
                    blocks.add(block)
                }
                is MessagePart.Story -> {
                    // A story's URL is read from its type.
                    val url = part.type.url
                    // Markdown.
                    markdown.append("[]")
                    markdown.append("($url)")

                    // HTML.
                    html.append("<a href=\"${escapeHtml(url)}\">${escapeHtml(url)}</a>")

                    // Plain text.
                    plainText.append(url).append('\n')

                    // Stories are sent as "video" blocks.
                    val block = SendContentItem(
                        type = "video",
                        mediaUrl = url
                    )
                    blocks.add(block)
                }
                is MessagePart.File -> {

                }
                is MessagePart.Article -> {
                    val article = part.article
                    // Markdown.
                    markdown.append("[${article.title}]")
                    markdown.append("(${article.url})")

                    // HTML.
                    html.append("<a href=\"").append(escapeHtml(article.url)).append("\">")
                        .append(escapeHtml(article.title))
                        .append("</a>")

                    // Plain text.
                    plainText.append(article.title).append(" | ").append(article.url).append('\n')

                    // The article block carries only the id. Title and URL appear only in the text
                    // renderings.
                    val block = SendContentItem(
                        type = "knowledgeBase",
                        articleId = article.id
                    )
                    blocks.add(block)
                }
                else -> {

                }
            }
        }

    }

    /**
     * The string template turns null into "null" before encoding. TextUtils.htmlEncode escapes <,
     * >, & and both quote characters, which matters inside attribute values.
     */
    private fun escapeHtml(value: Any?): String = TextUtils.htmlEncode("$value")

    /**
     * Appends sequence[start, end) as HTML text. Unlike escapeHtml, it leaves quotes literal, so
     * its output suits element content rather than attributes.
     */
    private fun appendSpannedToHtmlString(builder: StringBuilder, sequence: CharSequence, start: Int, end: Int) {
        builder.apply {
            var i = start
            while (i < end) {
                val c: Char = sequence[i]
                // Any character outside printable ASCII and surrogates becomes a decimal
                // reference. For example, a newline gives "&#10;" and 'é' gives "&#233;".
                when {
                    c == '<' -> {
                        append("&lt;")
                    }
                    c == '>' -> {
                        append("&gt;")
                    }
                    c == '&' -> {
                        append("&amp;")
                    }
                    // A lone low surrogate appends nothing. So does a high surrogate at the end or
                    // one followed by a non-low character.
                    c.code in 0xD800..0xDFFF -> {
                        // UTF-16 surrogate
                        if (c.code < 0xDC00) {
                            val d = if (i + 1 < end) sequence[i + 1] else ' '
                            if (d.code in 0xdc00..0xDFFF) {
                                // A high surrogate followed by a low one becomes one numeric
                                // reference. For D83D DE00 this gives 0x10000 + (0x3D shl 10) or
                                // 0x200 = 0x1F600, written as "&#128512;". The sum leaves the low
                                // ten bits zero, so "or" acts as addition here.
                                i++
                                val codepoint = 0x010000 + (c.code - 0xD800 shl 10) or
                                        (d.code - 0xDC00)
                                append("&#").append(codepoint).append(";")
                            }
                        }
                    }

                    // Printable ASCII passes unchanged, except the three characters escaped above.
                    c.code in 0x20..0x7E -> {
                        if (c == ' ') {
                            // In a run of spaces, all but the last become "&nbsp;" so HTML keeps
                            // the spacing. For example, "a   b" becomes "a&nbsp;&nbsp; b".
                            while (i + 1 < end && sequence[i + 1] == ' ') {
                                append("&nbsp;")
                                // The index advances inside the loop, so the shared step at the
                                // bottom then moves past the last space of the run.
                                i++
                            }
                            append(' ')
                        } else {
                            append(c)
                        }
                    }
                    // not printable ascii
                    else -> append("&#").append(c.code).append(";")
                }
                // In the pair branch the index was already advanced once, so this step consumes
                // both surrogates.
                i++
            }
        }
    }

    /**
     * Runs the handler first, since the bundle only reads the buffers it fills.
     */
    override suspend fun map(data: List<MessagePart>): MessageContentBundle {
        handleMessageParts(data)
        return MessageContentBundle(
            content = blocks,
            title = plainText.toString(),
            subtitle = markdown.toString(),
            footnote = html.toString()
        )
    }
}
