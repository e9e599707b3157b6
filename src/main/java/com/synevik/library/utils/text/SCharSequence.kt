/*
 * Renders an optional markdown string into a SpannableString with Markwon and exposes the result
 * through the CharSequence methods. The Markwon setup joins a custom plugin (soft breaks as
 * newlines, theme colors, URLSpan links, emoji nodes), linkify, Coil image loading and an inline
 * processor that turns ":name:" into emoji nodes. render() has to run first, since until then
 * every CharSequence method sees an empty string. It resets emojiDepth, lets EmojiVisitor count
 * emoji nodes while Markwon renders, then derives emojiOnly from that count and the raw text.
 */
package com.synevik.library.utils.text

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import coil.Coil
import com.synevik.library.utils.emojify.Emoji
import com.synevik.library.utils.emojify.EmojiUtils
import com.synevik.library.utils.extensions.dpToPx
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.core.spans.CodeSpan
import io.noties.markwon.core.spans.HeadingSpan
import io.noties.markwon.core.spans.LinkSpan
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.ImageSizeResolverDef
import io.noties.markwon.inlineparser.InlineProcessor
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import io.noties.markwon.linkify.LinkifyPlugin
import kotlin.LazyThreadSafetyMode
import org.commonmark.node.CustomNode
import org.commonmark.node.Image
import org.commonmark.node.Link
import org.commonmark.node.Node
import org.commonmark.node.SoftLineBreak
import java.util.regex.Pattern

@Suppress("MemberVisibilityCanBePrivate cast")
class SCharSequence(
    context: Context,
    helper: MarkwonThemeHelper,
    val text: String?
) : CharSequence {

    interface Listener

    /**
     * Result of the last render; it stays null until render runs with non-null text, and
     * getSpannable then falls back to an empty string.
     */
    private var spannable: SpannableString? = null
    /** Whether the last render was one emoji and nothing else. */
    var emojiOnly = false
        private set
    /**
     * Counter that render resets to 0 and EmojiVisitor changes during markwon.toMarkdown, so it
     * only means something right after a render.
     */
    private var emojiDepth = 0

    private val markwon: Markwon = Markwon.builder(context)
        .usePlugin(CustomPlugin(context, helper))
        .usePlugin(LinkifyPlugin.create())
        .usePlugin(CoilImagesPlugin.create(context, Coil.imageLoader(context)))
        .usePlugin(MarkwonInlineParserPlugin.create { factoryBuilder ->
            factoryBuilder.addInlineProcessor(EmojiDelimiterProcessor())
        })
        .build()

    /**
     * Forces every async drawable to a 22dp square using the system display density, e.g. density
     * 2.75 gives (22 * 2.75).toInt() = 60, so a 60x60 px rect.
     */
    class DensityImageSizeResolver : ImageSizeResolverDef() {
        // Read on the first resolve and then cached; LazyThreadSafetyMode.NONE adds no locking.
        private val density by lazy(LazyThreadSafetyMode.NONE) {
            Resources.getSystem().displayMetrics.density
        }

        override fun resolveImageSize(drawable: AsyncDrawable): Rect {
            val d = (22 * density).toInt()
            return Rect(0, 0, d, d)
        }
    }

    /**
     * Carries either a known emoji or an image fallback; EmojiDelimiterProcessor.parse fills one
     * of the two.
     */
    inner class EmojiNode : CustomNode() {
        var emoji: Emoji? = null

        var imageUrl: String? = null
        var imageAlt: String? = null
    }

    inner class EmojiVisitor : MarkwonVisitor.NodeVisitor<Node> {
        override fun visit(visitor: MarkwonVisitor, node: Node) {
            // The cast holds because CustomPlugin registers this visitor for EmojiNode only.
            val n = node as EmojiNode

            // Unicode text wins; the image is only visited when there is no unicode.
            val unicode = n.emoji?.unicode
            when {
                unicode != null -> {
                    visitor.builder().append(unicode)
                }
                n.imageUrl != null -> {
                    visitor.visit(Image(n.imageUrl, n.imageAlt))
                }
            }

            // emojiDepth rises by one when the emoji or the image is set and drops by one otherwise.
            if (n.emoji != null || n.imageUrl != null) {
                emojiDepth += 1
            } else {
                emojiDepth -= 1
            }
        }
    }

    inner class EmojiDelimiterProcessor : InlineProcessor() {
        private val emojiPattern = Pattern.compile(":([\\w-]+):")

        /**
         * Runs when the inline parser reaches ':'. match may skip ahead to a later match, so the
         * check below compares the characters consumed with the match length. For ":a b :smile:"
         * at index 0, the match ":smile:" ends at 12, and 12 - 0 > 7. In that case index moves one
         * past the starting ':' and null is returned, so that colon stays plain text.
         */
        override fun parse(): Node? {
            val start = index
            val string = match(emojiPattern) ?: return null
            val end = index
            return if (end - start > string.length) {
                index = start + 1
                null
            } else {
                // Drops the surrounding colons, e.g. ":smile:" gives "smile".
                val name = string.substring(1, string.length - 1)
                if (EmojiUtils.emojiListByStart.containsKey(name)) {
                    EmojiNode().apply {
                        this.emoji = EmojiUtils.findEmoji(name)
                    }
                } else {
                    // Unknown aliases are shown as a placeholder image
                    EmojiNode().apply {
                        imageUrl = "https://assets.example/v2/assets/images/logo.svg"
                        imageAlt = "logo"
                    }
                }
            }
        }

        /**
         * Tells the inline parser to call parse only at ':' characters.
         */
        override fun specialCharacter() = ':'
    }

    inner class CustomPlugin(
        private val context: Context,
        val themeHelper: MarkwonThemeHelper
    ) :
        AbstractMarkwonPlugin() {
        override fun configureVisitor(builder: MarkwonVisitor.Builder) {
            // Soft line breaks inside a paragraph become real newlines in the output.
            builder.on(SoftLineBreak::class.java) { visitor, _ ->
                visitor.builder().append("\n")
            }
            // Without this registration Markwon has no visitor for EmojiNode, and the emoji nodes
            // render nothing.
            builder.on(EmojiNode::class.java, EmojiVisitor())
        }

        override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
            // Links become a plain URLSpan built from the link destination, in place of Markwon's
            // own link span.
            builder.setFactory(Link::class.java, UrlSpanFactory())
        }

        override fun configureTheme(builder: MarkwonTheme.Builder) {
            // A height of 0 removes the break line drawn under headings.
            builder.headingBreakHeight(0)
            builder.blockQuoteColor(themeHelper.textColor)
            builder.linkColor(themeHelper.linkColor)
            builder.codeBackgroundColor(themeHelper.backgroundColor)
            builder.codeTextColor(themeHelper.codeColor)
            builder.blockQuoteWidth(context.dpToPx(2).toInt())
        }
    }

    fun render(replaceSpans: Boolean): SpannableString? {
        if (text == null) return null
        // The counter lives on the instance, so it must be cleared or counts from earlier renders
        // would add up.
        emojiDepth = 0
        spannable = SpannableString(markwon.toMarkdown(text))
        // When the visitor left the counter at 0, the raw text is checked with
        // EmojiUtils.findEmoji. Otherwise a final count of exactly 1 counts as emoji-only when the
        // raw text is that emoji alone.
        emojiOnly = if (emojiDepth == 0)
            EmojiUtils.findEmoji(text) != null
        else
            emojiDepth == 1 && EmojiUtils.findEmoji(text) != null

        // Returns the spannable just built above.
        val string = getSpannable()
        return if (replaceSpans)
            // When replaceSpans is set, the caller gets a copy without styling spans, and the
            // stored spannable keeps its spans.
            convertToRawSpanable(string)
        else
            string
    }

    private fun convertToRawSpanable(string: SpannableString): SpannableString {
        // Copy first so the removal below leaves the stored spannable untouched.
        val copy = SpannableString(string)
        removeSpans(
            copy,
            LinkSpan::class.java,
            RelativeSizeSpan::class.java,
            HeadingSpan::class.java,
            ForegroundColorSpan::class.java,
            CodeSpan::class.java
        )
        return copy
    }

    /**
     * Gives an empty string when no render has run or text was null.
     */
    fun getSpannable() = spannable ?: SpannableString.valueOf("")

    companion object {
        // Strips every span of each given class over the whole string, in place.
        fun removeSpans(string: SpannableString, vararg cs: Class<*>) {
            for (c in cs)
                for (s in string.getSpans(0, string.length, c))
                    string.removeSpan(s)
        }
    }

    override val length: Int
        get() = getSpannable().length

    override fun get(index: Int): Char {
        return getSpannable().let {
            // Checks bounds here so an index outside the rendered text throws
            // IndexOutOfBoundsException.
            if (index < 0 || index >= it.length) {
                throw IndexOutOfBoundsException()
            }
            it[index]
        }
    }

    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
        getSpannable().subSequence(startIndex, endIndex)

    override fun toString(): String = getSpannable().toString()
}
