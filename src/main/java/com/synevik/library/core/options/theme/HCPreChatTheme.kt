/*
 * Holds the pre-chat form's settings for the newer theme form, all nullable. Its Builder fills one
 * instance and build() returns it. colors() reports the six colour fields by name and omits the
 * two drawable resources.
 */
package com.synevik.library.core.options.theme

import androidx.annotation.Keep

/**
 * The pre-chat form. Colours are ARGB values; a colour left null takes the theme's default.
 */
@Keep
class HCPreChatTheme {
    /**
     * buttonContinueBackgroundSelector and inputFieldBackgroundDrawableRes are resource ids, not
     * colours, so colors() skips them.
     */
    var buttonContinueBackgroundSelector: Int? = null
    var inputFieldTextColor: Int? = null
    var inputFieldTextHintColor: Int? = null
    var inputFieldBackgroundDrawableRes: Int? = null
    var backgroundColor: Int? = null
    var messageBackgroundColor: Int? = null
    var messageTextColor: Int? = null
    /**
     * Has no counterpart in the design package's HCPreChatTheme.
     */
    var gdprLinkTextColor: Int? = null

    /** The colours set, by name (e.g. "backgroundColor"). */
    fun colors(): Map<String, Int?> = mapOf(
        "inputFieldTextColor" to inputFieldTextColor,
        "inputFieldTextHintColor" to inputFieldTextHintColor,
        "backgroundColor" to backgroundColor,
        "messageBackgroundColor" to messageBackgroundColor,
        "messageTextColor" to messageTextColor,
        "gdprLinkTextColor" to gdprLinkTextColor
    )

    /**
     * Each setter stores its value at once in the held theme and returns the builder for chaining;
     * build() returns that same theme.
     */
    @Keep
    class Builder {
        private val theme = HCPreChatTheme()

        fun setButtonContinueBackgroundSelector(value: Int): Builder = apply { theme.buttonContinueBackgroundSelector = value }
        fun setInputFieldTextColor(value: Int): Builder = apply { theme.inputFieldTextColor = value }
        fun setInputFieldTextHintColor(value: Int): Builder = apply { theme.inputFieldTextHintColor = value }
        fun setInputFieldBackgroundDrawableRes(value: Int): Builder = apply { theme.inputFieldBackgroundDrawableRes = value }
        fun setBackgroundColor(value: Int): Builder = apply { theme.backgroundColor = value }
        fun setMessageBackgroundColor(value: Int): Builder = apply { theme.messageBackgroundColor = value }
        fun setMessageTextColor(value: Int): Builder = apply { theme.messageTextColor = value }
        fun setGdprLinkTextColor(value: Int): Builder = apply { theme.gdprLinkTextColor = value }

        fun build(): HCPreChatTheme = theme
    }

    companion object {
        /**
         * Builds from a Kotlin block; whatever the block returns is ignored.
         */
        @JvmStatic
        fun build(block: Builder.() -> Any?): HCPreChatTheme = Builder().apply { block() }.build()
    }
}
