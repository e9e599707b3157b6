/*
 * Collects the chat area's colours for the newer theme form, each nullable so that an unset value
 * can fall back to a default. The Builder writes straight into one instance that it creates up
 * front and hands that same instance back from build(). The companion build runs a Kotlin block
 * against a fresh Builder. colors() exposes the colour fields as a name-to-value map and leaves
 * out the avatar theme and branding, which are not colours.
 */
package com.synevik.library.core.options.theme

import androidx.annotation.Keep

/**
 * The chat: bubbles, files, code and quotes, times and the background. Colours are ARGB values; a colour left null takes the theme's default.
 */
@Keep
class HCChatAreaTheme {
    /**
     * Placeholder avatar settings for the chat; not part of colors().
     */
    var avatarTheme: HCAvatarTheme? = null
    /**
     * Most fields come in incoming/outcoming pairs, one per message direction; every field starts
     * as null, meaning unset.
     */
    var incomingBubbleTextColor: Int? = null
    var outcomingBubbleTextColor: Int? = null
    var incomingBubbleLinkColor: Int? = null
    var outcomingBubbleLinkColor: Int? = null
    var additionalMessagesBackgroundColor: Int? = null
    var systemMessageColor: Int? = null
    var timeTextColor: Int? = null
    var progressViewsColor: Int? = null
    var backgroundColor: Int? = null
    var incomingBubbleColor: Int? = null
    var outcomingBubbleColor: Int? = null
    var fabDownBackgroundColor: Int? = null
    /**
     * Not a colour, so colors() does not list it; it is written by setBrandingType.
     */
    var branding: Branding? = null
    var incomingFileTextColor: Int? = null
    var outcomingFileTextColor: Int? = null
    var incomingFileBackgroundColor: Int? = null
    var outcomingFileBackgroundColor: Int? = null
    var incomingFileIconColor: Int? = null
    var outcomingFileIconColor: Int? = null
    var attachmentIconsColor: Int? = null
    /**
     * These code colours appear in colors() under these names, e.g. "incomingCodeTextColor",
     * unlike the Markdown-prefixed names in the design package's class.
     */
    var incomingCodeBackgroundColor: Int? = null
    var outcomingCodeBackgroundColor: Int? = null
    var incomingCodeTextColor: Int? = null
    var outcomingCodeTextColor: Int? = null
    var incomingBlockQuoteColor: Int? = null
    var outcomingBlockQuoteColor: Int? = null
    /**
     * Last entry in colors(); the map keeps the order in which mapOf lists its pairs.
     */
    var authorNameColor: Int? = null

    /** The colours set, by name (e.g. "backgroundColor"). */
    fun colors(): Map<String, Int?> = mapOf(
        "incomingBubbleTextColor" to incomingBubbleTextColor,
        "outcomingBubbleTextColor" to outcomingBubbleTextColor,
        "incomingBubbleLinkColor" to incomingBubbleLinkColor,
        "outcomingBubbleLinkColor" to outcomingBubbleLinkColor,
        "additionalMessagesBackgroundColor" to additionalMessagesBackgroundColor,
        "systemMessageColor" to systemMessageColor,
        "timeTextColor" to timeTextColor,
        "progressViewsColor" to progressViewsColor,
        "backgroundColor" to backgroundColor,
        "incomingBubbleColor" to incomingBubbleColor,
        "outcomingBubbleColor" to outcomingBubbleColor,
        "fabDownBackgroundColor" to fabDownBackgroundColor,
        "incomingFileTextColor" to incomingFileTextColor,
        "outcomingFileTextColor" to outcomingFileTextColor,
        "incomingFileBackgroundColor" to incomingFileBackgroundColor,
        "outcomingFileBackgroundColor" to outcomingFileBackgroundColor,
        "incomingFileIconColor" to incomingFileIconColor,
        "outcomingFileIconColor" to outcomingFileIconColor,
        "attachmentIconsColor" to attachmentIconsColor,
        "incomingCodeBackgroundColor" to incomingCodeBackgroundColor,
        "outcomingCodeBackgroundColor" to outcomingCodeBackgroundColor,
        "incomingCodeTextColor" to incomingCodeTextColor,
        "outcomingCodeTextColor" to outcomingCodeTextColor,
        "incomingBlockQuoteColor" to incomingBlockQuoteColor,
        "outcomingBlockQuoteColor" to outcomingBlockQuoteColor,
        "authorNameColor" to authorNameColor
    )

    /** Whether the "powered by" line is drawn light or dark. */
    enum class Branding { LIGHT, DARK }
    /**
     * Each setter writes into the held instance at once and returns this builder, so calls chain.
     * Setters take a non-null Int, so once a colour is set, the builder cannot set it back to
     * null.
     */
    @Keep
    class Builder {
        /**
         * build() returns this instance as is, so setter calls made after build() still change the
         * theme already handed out, and two build() calls return the same object.
         */
        private val theme = HCChatAreaTheme()

        /**
         * Stores the given avatar theme object itself, so later changes to that object show
         * through.
         */
        fun setAvatarTheme(value: HCAvatarTheme): Builder = apply { theme.avatarTheme = value }
        fun setIncomingBubbleTextColor(value: Int): Builder = apply { theme.incomingBubbleTextColor = value }
        fun setOutcomingBubbleTextColor(value: Int): Builder = apply { theme.outcomingBubbleTextColor = value }
        fun setIncomingBubbleLinkColor(value: Int): Builder = apply { theme.incomingBubbleLinkColor = value }
        fun setOutcomingBubbleLinkColor(value: Int): Builder = apply { theme.outcomingBubbleLinkColor = value }
        fun setAdditionalMessagesBackgroundColor(value: Int): Builder = apply { theme.additionalMessagesBackgroundColor = value }
        fun setSystemMessageColor(value: Int): Builder = apply { theme.systemMessageColor = value }
        fun setTimeTextColor(value: Int): Builder = apply { theme.timeTextColor = value }
        fun setProgressViewsColor(value: Int): Builder = apply { theme.progressViewsColor = value }
        fun setBackgroundColor(value: Int): Builder = apply { theme.backgroundColor = value }
        fun setIncomingBubbleColor(value: Int): Builder = apply { theme.incomingBubbleColor = value }
        fun setOutcomingBubbleColor(value: Int): Builder = apply { theme.outcomingBubbleColor = value }
        fun setFabDownBackgroundColor(value: Int): Builder = apply { theme.fabDownBackgroundColor = value }
        /**
         * The one setter whose name differs from its field: it writes branding.
         */
        fun setBrandingType(value: Branding): Builder = apply { theme.branding = value }
        fun setIncomingFileTextColor(value: Int): Builder = apply { theme.incomingFileTextColor = value }
        fun setOutcomingFileTextColor(value: Int): Builder = apply { theme.outcomingFileTextColor = value }
        fun setIncomingFileBackgroundColor(value: Int): Builder = apply { theme.incomingFileBackgroundColor = value }
        fun setOutcomingFileBackgroundColor(value: Int): Builder = apply { theme.outcomingFileBackgroundColor = value }
        fun setIncomingFileIconColor(value: Int): Builder = apply { theme.incomingFileIconColor = value }
        fun setOutcomingFileIconColor(value: Int): Builder = apply { theme.outcomingFileIconColor = value }
        fun setAttachmentIconsColor(value: Int): Builder = apply { theme.attachmentIconsColor = value }
        fun setIncomingCodeBackgroundColor(value: Int): Builder = apply { theme.incomingCodeBackgroundColor = value }
        fun setOutcomingCodeBackgroundColor(value: Int): Builder = apply { theme.outcomingCodeBackgroundColor = value }
        fun setIncomingCodeTextColor(value: Int): Builder = apply { theme.incomingCodeTextColor = value }
        fun setOutcomingCodeTextColor(value: Int): Builder = apply { theme.outcomingCodeTextColor = value }
        fun setIncomingBlockQuoteColor(value: Int): Builder = apply { theme.incomingBlockQuoteColor = value }
        fun setOutcomingBlockQuoteColor(value: Int): Builder = apply { theme.outcomingBlockQuoteColor = value }
        fun setAuthorNameColor(value: Int): Builder = apply { theme.authorNameColor = value }

        /**
         * Hands back the builder's own instance rather than a new one.
         */
        fun build(): HCChatAreaTheme = theme
    }

    /**
     * Static entry point for building with a Kotlin receiver block.
     */
    companion object {
        @JvmStatic
        fun build(block: Builder.() -> Any?): HCChatAreaTheme = Builder().apply { block() }.build()
    }
}
