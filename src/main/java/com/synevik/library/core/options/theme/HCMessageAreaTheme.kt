/*
 * Collects the message area's settings for the newer theme form: a send button style, drawable
 * resources and nullable colours. As in the other area themes, its Builder writes into one
 * instance and returns that instance from build(), and colors() maps colour names to values.
 */
package com.synevik.library.core.options.theme

import androidx.annotation.Keep

/**
 * The message input and the message menu. Colours are ARGB values; a colour left null takes the theme's default.
 */
@Keep
class HCMessageAreaTheme {
    /**
     * buttonType, attachmentsIcon and buttonSendBackgroundSelector are not colours, and colors()
     * leaves them out.
     */
    var buttonType: ButtonType? = null
    var attachmentsIcon: Int? = null
    var buttonSendBackgroundSelector: Int? = null
    /**
     * backgroundColor and navigationBarColor head the colors() map, whose order follows the mapOf
     * listing.
     */
    var backgroundColor: Int? = null
    var navigationBarColor: Int? = null
    var inputFieldTextColor: Int? = null
    var inputFieldTextHintColor: Int? = null
    /**
     * Written by setInputOutlineColor, the one setter named differently from its field.
     */
    var outlineColor: Int? = null
    var messageMenuBackgroundColor: Int? = null
    var messageMenuSummaryTextColor: Int? = null
    var messageMenuIconColor: Int? = null
    var messageMenuTextColor: Int? = null
    /** The colour of the text-style send button. */
    var buttonTextColor: Int? = null

    /** The colours set, by name (e.g. "backgroundColor"). */
    fun colors(): Map<String, Int?> = mapOf(
        "backgroundColor" to backgroundColor,
        "navigationBarColor" to navigationBarColor,
        "inputFieldTextColor" to inputFieldTextColor,
        "inputFieldTextHintColor" to inputFieldTextHintColor,
        "outlineColor" to outlineColor,
        "messageMenuBackgroundColor" to messageMenuBackgroundColor,
        "messageMenuSummaryTextColor" to messageMenuSummaryTextColor,
        "messageMenuIconColor" to messageMenuIconColor,
        "messageMenuTextColor" to messageMenuTextColor
    )

    /** The send button as a word or as an icon. */
    enum class ButtonType { TEXT, ICON }
    /**
     * Setters take non-null values and change the held instance immediately. build() returns that
     * same instance, so it stays linked to the builder.
     */
    @Keep
    class Builder {
        private val theme = HCMessageAreaTheme()

        fun setButtonType(value: ButtonType): Builder = apply { theme.buttonType = value }
        fun setAttachmentsIcon(value: Int): Builder = apply { theme.attachmentsIcon = value }
        fun setButtonSendBackgroundSelector(value: Int): Builder = apply { theme.buttonSendBackgroundSelector = value }
        fun setBackgroundColor(value: Int): Builder = apply { theme.backgroundColor = value }
        fun setNavigationBarColor(value: Int): Builder = apply { theme.navigationBarColor = value }
        fun setInputFieldTextColor(value: Int): Builder = apply { theme.inputFieldTextColor = value }
        fun setInputFieldTextHintColor(value: Int): Builder = apply { theme.inputFieldTextHintColor = value }
        fun setInputOutlineColor(value: Int): Builder = apply { theme.outlineColor = value }
        fun setMessageMenuBackgroundColor(value: Int): Builder = apply { theme.messageMenuBackgroundColor = value }
        fun setMessageMenuSummaryTextColor(value: Int): Builder = apply { theme.messageMenuSummaryTextColor = value }
        fun setMessageMenuIconColor(value: Int): Builder = apply { theme.messageMenuIconColor = value }
        fun setMessageMenuTextColor(value: Int): Builder = apply { theme.messageMenuTextColor = value }

        fun build(): HCMessageAreaTheme = theme
    }

    companion object {
        @JvmStatic
        fun build(block: Builder.() -> Any?): HCMessageAreaTheme = Builder().apply { block() }.build()
    }
}
