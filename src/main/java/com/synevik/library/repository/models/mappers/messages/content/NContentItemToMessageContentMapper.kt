/*
 * Turns a message's remote content items into a flat list of UI message parts. map walks the items
 * in order, hands each to parseItem, drops items that yield null, and flattens the rest. parseItem
 * chooses a branch from the item's block type. Paragraphs go through the local parseBlock, which
 * renders inline children into one markdown-like string and splits it with the factory's default
 * strategy. Blockquotes recurse into parseItem for their children. The text parser factory and the
 * text bundle mapper come from the constructor and are shared by all items.
 */
package com.synevik.library.repository.models.mappers.messages.content

import com.synevik.library.repository.models.local.TextBundle
import com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy.TextParserFactory
import com.synevik.library.repository.models.message.MMessageContent
import com.synevik.library.repository.models.remote.messages.NContentItem
import com.synevik.library.ui.models.messages.HcContentBlock
import com.synevik.library.ui.models.messages.HcTextType
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.Mapper

class NContentItemToMessageContentMapper(
    private val textParserFactory: TextParserFactory,
    private val textBundleMapper: TextBundleToMessagePartMapper
) : Mapper<MMessageContent, List<MessagePart>> {

    /**
     * The order of the result follows the order of the items. An item that yields null or an empty
     * list adds nothing.
     */
    override suspend fun map(messageContent: MMessageContent): List<MessagePart> {
        val messageParts = messageContent.items
            .mapNotNull { contentItem ->
                parseItem(
                    item = contentItem,
                    botParameters = messageContent.botParameters,
                    from = messageContent.from,
                    isSingle = messageContent.items.size == 1
                )
            }
        return messageParts.flatten()
    }

    /**
     * Returns null when the item should be skipped. A recursive call handles each blockquote
     * child.
     */
    private suspend fun parseItem(
        item: NContentItem,
        botParameters: MessageModel.BotParameters?,
        from: MessageModel.From,
        isSingle: Boolean
    ): List<MessagePart>? {
        // A type string that matches no entry falls back to NONE, so the item is skipped.
        val type = HcContentBlock.entries.firstOrNull { it.value == item.type } ?: HcContentBlock.NONE

        // Returns null when the item has no children. Otherwise it joins the rendered children
        // with no separator and parses the joined string.
        suspend fun parseBlock(): List<MessagePart>? {
            val childrenFormated = item.children
                ?.map { childrenItem ->
                    val childrenType = HcTextType.entries.firstOrNull {
                        it.value == childrenItem.type
                    } ?: HcTextType.TEXT
                    when (childrenType) {
                        HcTextType.TEXT -> {
                            // When bot parameters are present, the factory formats the text and
                            // the marks are ignored.
                            if (botParameters != null) {
                                // noinspection WrongThread
                                textParserFactory.formatText(childrenItem.text.orEmpty(), from, botParameters).toString()
                            } else {
                                val cleanContent = childrenItem.text.orEmpty()
                                val symbols = childrenItem.marks
                                when {
                                    // A null or blank marks string leaves the text as it is,
                                    // including its surrounding whitespace.
                                    symbols.isNullOrBlank() -> cleanContent
                                    else -> {
                                        // Both indexes are -1 for empty or all-whitespace text,
                                        // and then no outer whitespace is kept apart.
                                        val firstContentSymbol = cleanContent.indexOfFirst { char ->
                                            char.isWhitespace().not()
                                        }
                                        val lastContentSymbol = cleanContent.indexOfLast { char ->
                                            char.isWhitespace().not()
                                        }
                                        val firstSpaces = when (firstContentSymbol) {
                                            -1 -> ""
                                            else -> cleanContent.substring(0, firstContentSymbol)
                                        }
                                        val lastSpaces = when (firstContentSymbol) {
                                            -1 -> ""
                                            else -> cleanContent.substring(lastContentSymbol + 1)
                                        }
                                        val content = StringBuilder(cleanContent.trim())
                                        // Each mark wraps the current text, so later marks end up
                                        // outermost and unknown marks are skipped. For "  hi "
                                        // with marks "bi", 'b' gives "**hi**" and 'i' gives
                                        // "***hi***". Restoring the whitespace then gives "
                                        // ***hi*** ".
                                        symbols.forEach { symbol ->
                                            when (symbol) {
                                                's' -> {
                                                    content.insert(0, "~~")
                                                    content.append("~~")
                                                }

                                                'i' -> {
                                                    content.insert(0, "*")
                                                    content.append("*")
                                                }

                                                'b' -> {
                                                    content.insert(0, "**")
                                                    content.append("**")
                                                }
                                            }
                                        }
                                        // The outer whitespace goes back outside the markers, so
                                        // the markers sit directly around the visible text.
                                        content.insert(0, firstSpaces)
                                        content.append(lastSpaces)
                                        val formattedText = content.toString()
                                        formattedText
                                    }
                                }
                            }
                        }

                        HcTextType.CODE -> {
                            // A missing isInline flag counts as block code, which is wrapped in
                            // triple backticks.
                            val isSingleLineCode = childrenItem.isInline ?: false
                            val codeContent = childrenItem.code
                            when (isSingleLineCode) {
                                true -> codeContent?.let { "`" + codeContent + "`" }
                                else -> codeContent?.let { "```${codeContent}```" }
                            }
                        }

                        HcTextType.LINK -> {
                            val link = childrenItem.href
                            if (link != null) {
                                // The label is the text of the last nested child, falling back to
                                // the href itself. Title "x" with href "y" renders as "[x](y)".
                                val title = (childrenItem.children?.lastOrNull()?.text ?: link)
                                "[$title]($link)"
                            } else {
                                ""
                            }
                        }
                    }
                }
                ?.joinToString(separator = "")
                ?: return null
            // The joined text may split into several parts, such as text and emoji.
            val parsed = textParserFactory.defaultStrategy
                .parse(from = from, text = childrenFormated)
            return parsed.map { message ->
                if (message is MessagePart.Emoji && isSingle.not() && parsed.size > 1) {
                    MessagePart.Text(
                        value = message.value.toString(),
                        richValue = message.value
                    )
                } else {
                    message
                }
            }
        }

        // VIDEO, LINE_BREAK and NONE always give null, so map drops those items.
        return when (type) {
            HcContentBlock.VIDEO -> null

            HcContentBlock.LINE_BREAK -> null

            HcContentBlock.PARAGRAPH -> {
                parseBlock()
            }

            HcContentBlock.BLOCKQUOTE -> {
                // Empty results from children are left out. Null children give null parts.
                val parts = item.children?.flatMap { parseItem(it, botParameters, from, false).orEmpty() }
                // A blockquote with no renderable children is dropped, not shown empty.
                if (parts.isNullOrEmpty()) {
                    null
                } else {
                    listOf(MessagePart.BlockQuote(values = parts))
                }
            }

            // A missing code value gives an empty list, which adds nothing, just like null.
            HcContentBlock.CODE_BLOCK -> {
                item.code?.let { part ->
                    listOf(MessagePart.Code(part))
                } ?: emptyList()
            }

            HcContentBlock.CODE_LINE -> {
                item.text?.let {
                    // The raw text is passed unchanged to the bundle mapper, together with the
                    // sender and the single-item flag.
                    listOf(textBundleMapper.toMessagePart(TextBundle(from, isSingle, it)))
                } ?: emptyList()
            }

            HcContentBlock.IMAGE -> {
                // An image without a source is skipped.
                val image = item.src ?: return null
                // 84x154 media is shown as an Instagram story
                if (item.width == "84" && item.height == "154") {
                    val model = MessagePart.Story.Type.Instagram(
                        url = image,
                        width = item.width?.toIntOrNull(),
                        height = item.height?.toIntOrNull()
                    )
                    listOf(
                        MessagePart.Story(
                            model
                        )
                    )
                } else {
                    // Every other size, or a missing size, gives a plain image with a url and no
                    // local uri.
                    MessagePart.Image(
                        url = image,
                        uri = null
                    ).let {
                        listOf(it)
                    }
                }
            }

            HcContentBlock.META_TAG -> {
                // Only the article id is carried into the part. Without it the item is dropped.
                val openGraph = item.articleId
                if (openGraph != null) {
                    listOf(
                        MessagePart.Article(
                            article = MessageModel.Article(id = openGraph)
                        )
                    )
                } else {
                    null
                }
            }

            HcContentBlock.NONE -> {
                null
            }
        }
    }
}
