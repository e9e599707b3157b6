package com.synevik.library.core.options.theme

import androidx.annotation.Keep

/**
 * Avatars without a picture: their background and initials. Colours are ARGB values; a colour left null takes the theme's default.
 */
@Keep
class HCAvatarTheme {
    var placeholderBackgroundColor: Int? = null
    var placeholderTextColor: Int? = null

    /** The customer's own messages show their avatar too. */
    var isCustomerAvatarVisible: Boolean = false

    /** The colours set, by name (e.g. "backgroundColor"). */
    fun colors(): Map<String, Int?> = mapOf(
        "placeholderBackgroundColor" to placeholderBackgroundColor,
        "placeholderTextColor" to placeholderTextColor
    )

    @Keep
    class Builder {
        private val theme = HCAvatarTheme()

        fun setPlaceholderBackgroundColor(value: Int): Builder = apply { theme.placeholderBackgroundColor = value }
        fun setPlaceholderTextColor(value: Int): Builder = apply { theme.placeholderTextColor = value }

        fun build(): HCAvatarTheme = theme
    }

    companion object {
        @JvmStatic
        fun build(block: Builder.() -> Any?): HCAvatarTheme = Builder().apply { block() }.build()
    }
}
