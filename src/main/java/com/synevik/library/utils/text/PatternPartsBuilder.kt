/*
 * Splits a message text into typed parts with regular expressions. Each added pattern's matches
 * mark borders in a sorted set and record their part class by range. Once nesting is resolved,
 * each pair of neighbouring borders becomes one segment. Its class is looked up by that exact
 * range, or else the default is used. Each segment is then trimmed and turned into a MessagePart,
 * with text parsed through TextParsingTools and image or iframe markup reduced to a link.
 */
package com.synevik.library.utils.text

import com.gapps.library.utils.isVideoLink
import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import java.util.regex.Pattern

class PatternPartsBuilder(
    private val textParsingTools: TextParsingTools
) {
    /**
     * Patterns are applied in the order they were added.
     */
    private val partPatterns = mutableListOf<PartPatternItem>()
    private val inputPatterns = mutableListOf<Pattern>()

    /**
     * A class that the when below does not handle makes its segments vanish from the result.
     */
    var defaultPartClass: Class<*> = MessagePart.Text::class.java

    fun buildParts(
        text: String,
        senderRole: MessageModel.From
    ): List<MessagePart> {
        // Keys run from a match start to its exclusive end, so they equal the border pairs used
        // for lookup later.
        val partsRanges: MutableMap<IntRange, Class<*>> = mutableMapOf()
        // A sorted set, so borders stay ordered and borders shared by two matches count once.
        val rangeBorders = sortedSetOf(0)

        val inputRanges: List<List<IntRange>> = inputPatterns.map {
            it.toRegex().findAll(text).map { result -> result.range }.toList()
        }

        val flattenInputRanges: MutableList<IntRange> = mutableListOf()
        inputRanges.forEach { flattenInputRanges.addAll(it) }

        partPatterns.forEach { partPattern ->
            val matcher = partPattern.pattern.matcher(text)
            // find walks the non-overlapping matches of one pattern from left to right.
            while (matcher.find()) {
                val startPosition = matcher.start()
                val endPosition = matcher.end()

                //Check if this range not covered by whitelisted one
                val isWhitelisted = flattenInputRanges.any { inputRange ->
                    inputRange.first <= startPosition &&
                            inputRange.last >= startPosition &&
                            inputRange.first <= endPosition &&
                            inputRange.last >= endPosition - 1
                }
                // A match is skipped when one input range covers both its first and its last
                // character.
                if (isWhitelisted) continue

                rangeBorders.add(startPosition)
                rangeBorders.add(endPosition)
                // A later pattern matching the same span overwrites the class stored for it.
                partsRanges[startPosition..endPosition] = partPattern.partClass

                //Split parts if contains another inner, inside or overlapping parts
                partsRanges.keys.forEach {
                    // The current match is among these keys, but the strict comparisons never
                    // match it against itself.
                    val anotherPartStart = it.first
                    val anotherPartEnd = it.last

                    // An inner match loses its borders so the outer one stays one segment, e.g.
                    // outer 2..10 and inner 4..6 leave borders 0, 2, 10.
                    if (anotherPartStart > startPosition && anotherPartEnd < endPosition) {
                        rangeBorders.remove(anotherPartStart)
                        rangeBorders.remove(anotherPartEnd)
                    }

                    // A partial overlap meets neither test, e.g. 2..6 and 4..9 give segments 2..4,
                    // 4..6 and 6..9, none of them a key, so all fall back to the default class.
                    if (anotherPartStart < startPosition && anotherPartEnd > endPosition) {
                        rangeBorders.remove(startPosition)
                        rangeBorders.remove(endPosition)
                    }
                }
            }
        }

        // Empty text leaves only the border 0, so the result is empty. Otherwise the text length
        // closes the last part.
        if (rangeBorders.last() != text.length) {
            rangeBorders.add(text.length)
        }

        return rangeBorders
            .zipWithNext()
            .map { (start, end) ->
                val range = start until end
                val rangeClass = partsRanges[start..end]
                    ?: defaultPartClass

                // Trimming can leave an empty string for whitespace between matches.
                val rangeString = text
                    .substring(range)
                    .trim()

                when (rangeClass) {
                    MessagePart.Text::class.java -> {
                        val sequence = textParsingTools.createSequence(rangeString, senderRole)
                        // Text that is only emoji becomes an Emoji part.
                        if (sequence.emojiOnly) {
                            MessagePart.Emoji(sequence.getSpannable())
                        } else {
                            MessagePart.Text(
                                value = rangeString,
                                richValue = sequence.getSpannable()
                            )
                        }
                    }
                    MessagePart.Image::class.java -> {
                        val regex = """!\[[^\]]*\]\((.*?)\s*(\"(?:.*[^\"])\")?\s*\)""".toRegex()
                        val match = regex.containsMatchIn(rangeString)
                        if (match) {
                            val matched = regex.find(rangeString)
                            val url = matched?.groups?.get(1)?.value
                            url?.let { MessagePart.Image(url, null) }
                                ?: MessagePart.Image(rangeString, null)
                        } else {
                            MessagePart.Image(rangeString, null)
                        }
                    }
                    MessagePart.Video::class.java -> {
                        // Accepts both raw and HTML-escaped angle brackets around the iframe tags.
                        val iframeRegex =
                            """(?:<|&lt;)iframe.+((?<=src=").*?(?=["])).+(?:<|&lt;)\/iframe(?:>|&gt;)""".toRegex()
                        // Each match fills only one group: group 1 holds a src value and group 2
                        // holds a title value.
                        val partsRegex ="""((?<=src=").*?(?=["]))|((?<=title=").*?(?=["]))""".toRegex()
                        if (iframeRegex.containsMatchIn(rangeString)) {
                            val link =
                                partsRegex
                                    .findAll(rangeString).mapNotNull { it.groups[1]?.value }.firstOrNull()
                                    .orEmpty()
                            val title = partsRegex.findAll(rangeString).mapNotNull { it.groups[2]?.value }.firstOrNull()
                                ?.takeIf(String::isNotBlank)
                                ?: "🌐 Iframe"
                            val markdown = "[$title]($link)"

                            // When the link is no video link, the iframe becomes a text part showing a
                            // markdown link.
                            if (link.isVideoLink()) {
                                MessagePart.Video(link)
                            } else {
                                val sequence = textParsingTools.createSequence(markdown, senderRole)
                                MessagePart.Text(
                                    value = markdown,
                                    richValue = sequence.getSpannable()
                                )
                            }
                        } else {
                            // A segment that is not an iframe is used as the video link as it
                            // stands.
                            MessagePart.Video(rangeString)
                        }
                    }
                    MessagePart.Location::class.java -> {
                        MessagePart.Location(MessageModel.Location(0.0, 0.0))
                    }
                    MessagePart.Article::class.java -> {
                        MessagePart.Article(MessageModel.Article())
                    }
                    MessagePart.File::class.java -> {
                        MessagePart.File(MessageModel.File())
                    }
                    else -> null
                }
            }
            .filterNotNull()
    }

    fun addPattern(
        pattern: Pattern,
        partClass: Class<*>
    ) {
        // Both lateinit fields are set here, right after construction, before anything reads them.
        partPatterns += PartPatternItem().apply {
            this.pattern = pattern
            this.partClass = partClass
        }
    }

    inner class PartPatternItem {
        lateinit var pattern: Pattern
        lateinit var partClass: Class<*>
    }
}
