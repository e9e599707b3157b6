/*
 * Turns the parts of a chat message into short display text, such as a one-line preview. Each part
 * type overrides toDisplayText: text-like parts return their content, and attachment-like parts
 * build a bullet line from an icon, the given color and a label. Callers go through render, which
 * passes a fixed 15 dp text size converted to pixels. All parts are Parcelable, so they can be
 * passed inside Android bundles and intents.
 */
package com.synevik.library.ui.models.messages

import android.content.Context
import android.os.Parcelable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.URLSpan
import androidx.annotation.ColorInt
import com.synevik.library.R
import com.synevik.library.utils.extensions.createBulletText
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.text.MarkwonThemeHelper
import com.synevik.library.utils.text.SCharSequence
import com.synevik.library.utils.theme_controller.HcColorDelegate
import com.synevik.library.utils.uri.SUri
import io.noties.markwon.core.spans.CodeSpan
import io.noties.markwon.core.spans.HeadingSpan
import io.noties.markwon.core.spans.LinkSpan
import kotlinx.parcelize.Parcelize

/**
 * Being sealed, every kind of part is declared in this file, so a when over MessagePart can cover
 * all cases.
 */
sealed class MessagePart : Parcelable {

    @Parcelize
    data class Text(
        val value: String = "",
        val richValue: CharSequence? = null
    ) : MessagePart() {

        /**
         * Uses the plain value only when richValue is null or blank; otherwise it trims the spans
         * of richValue and returns it.
         */
        override fun toDisplayText(context: Context, color: Int, size: Float): CharSequence {
            if (richValue == null || richValue.isBlank()) {
                // This starts as "..." and stays so if value is empty or the markdown render
                // returns null.
                var output: CharSequence = "..."
                if (value.isNotEmpty()) {
                    output =
                        SCharSequence(
                            context,
                            MarkwonThemeHelper(
                                MarkwonThemeHelper.Builder()
                            ),
                            value,
                        ).render(true) ?: output
                }
                // Newlines become spaces so the preview stays on one line, so "a\nb" shows as "a
                // b".
                output = Regex("\n").replace(output, " ")
                // Rendering can leave only whitespace, for example when value holds nothing but
                // newlines; that case also falls back to "...".
                return if (output.isBlank()) "..." else output
            }
            val richCopy = SpannableString.valueOf(richValue)
            // Strips link, size, heading, color and code styling so rich text keeps only its
            // remaining spans.
            SCharSequence.removeSpans(
                richCopy,
                *arrayOf(
                    LinkSpan::class.java,
                    URLSpan::class.java,
                    RelativeSizeSpan::class.java,
                    HeadingSpan::class.java,
                    ForegroundColorSpan::class.java,
                    CodeSpan::class.java
                )
            )
            return richCopy
        }
    }

    @Parcelize
    data class Bot(
        val value: String
    ) : MessagePart() {

        /**
         * Bot text is returned as it is, with no markdown rendering and no newline replacement.
         */
        override fun toDisplayText(context: Context, color: Int, size: Float): CharSequence =
            value
    }

    @Parcelize
    data class System(
        val value: CharSequence
    ) : MessagePart() {

        override fun toDisplayText(context: Context, color: Int, size: Float): CharSequence =
            value
    }

    @Parcelize
    data class Emoji(
        val value: CharSequence?
    ) : MessagePart() {

        /**
         * A null emoji shows as the "..." placeholder.
         */
        override fun toDisplayText(context: Context, color: Int, size: Float): CharSequence =
            value ?: "..."
    }

    @Parcelize
    data class Code(
        val value: String,
    ) : MessagePart() {

        override fun toDisplayText(context: Context, color: Int, size: Float): CharSequence =
            value
    }

    @Parcelize
    data class BlockQuote(
        val values: List<MessagePart>?
    ) : MessagePart() {

        /**
         * Only the first quoted part is shown. A null or empty list gives "...".
         */
        override fun toDisplayText(context: Context, color: Int, size: Float): CharSequence =
            values?.firstOrNull()?.toDisplayText(context, color, size) ?: "..."
    }

    @Parcelize
    data class Article(
        val article: MessageModel.Article
    ) : MessagePart() {

        /**
         * Uses the article title when it is non-null and otherwise falls back to the generic
         * article label from resources.
         */
        override fun toDisplayText(context: Context, color: Int, size: Float): CharSequence =
            context.createBulletText(
                R.drawable.hc_ic_page_v1,
                color,
                article.title ?: context.getString(R.string.hc_message_article),
                size
            )
    }

    @Parcelize
    data class File(
        val file: MessageModel.File
    ) : MessagePart() {

        /**
         * Uses the file name when it is non-null and otherwise falls back to the generic file
         * label.
         */
        override fun toDisplayText(context: Context, color: Int, size: Float): CharSequence =
            context.createBulletText(
                R.drawable.hc_ic_file,
                color,
                file.name ?: context.getString(R.string.hc_message_file),
                size
            )
    }

    @Parcelize
    data class Video(
        val url: String
    ) : MessagePart() {

        override fun toDisplayText(context: Context, color: Int, size: Float): CharSequence =
            context.createBulletText(
                R.drawable.ic_video_24px_v1,
                color,
                context.getString(R.string.hc_message_video),
                size
            )
    }

    @Parcelize
    data class Image(
        val url: String?,
        val uri: SUri?
    ) : MessagePart() {

        /**
         * Neither url nor uri is read here, so every image gets the same label.
         */
        override fun toDisplayText(context: Context, color: Int, size: Float): CharSequence =
            context.createBulletText(
                R.drawable.hc_ic_image,
                color,
                context.getString(R.string.hc_message_image),
                size
            )
    }

    @Parcelize
    data class Location(
        val location: MessageModel.Location
    ) : MessagePart() {

        override fun toDisplayText(context: Context, color: Int, size: Float): CharSequence =
            context.createBulletText(
                R.drawable.ic_location_on_24px,
                color,
                context.getString(R.string.hc_message_location),
                size
            )
    }

    @Parcelize
    data class Story(
        val type: Type
    ) : MessagePart() {

        /**
         * Stories reuse the video icon but have their own label.
         */
        override fun toDisplayText(context: Context, color: Int, size: Float): CharSequence =
            context.createBulletText(
                R.drawable.ic_video_24px_v1,
                color,
                context.getString(R.string.hc_message_story),
                size
            )

        abstract class Type(
            open val url: String,
            open val width: Int?,
            open val height: Int?
        ) : Parcelable {

            @Parcelize
            class Instagram(
                override val url: String,
                override val width: Int?,
                override val height: Int?
            ) : Type(
                url,
                width,
                height
            )
        }
    }

    /**
     * The "..." default is also the placeholder that several overrides above return on empty
     * input.
     */
    open fun toDisplayText(context: Context, color: Int, size: Float): CharSequence = "..."

    /**
     * The size is fixed, so 15 dp on a density of 2.0 gives 30f. The color defaults to
     * HcColorDelegate.DEFAULT_COLOR.
     */
    fun render(context: Context, @ColorInt color: Int = HcColorDelegate.DEFAULT_COLOR): CharSequence =
        toDisplayText(context, color, context.dpToPx(15).toFloat())

    companion object
}
