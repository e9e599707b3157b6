/*
 * Holds toolbar and status bar settings for the newer theme form: three nullable colours, two
 * drawable resources and an avatar theme. colors() reports only the three colours, and the Builder
 * fills and returns one instance.
 */
package com.synevik.library.core.options.theme

import androidx.annotation.Keep

/**
 * The toolbar and status bar of the SDK's screens. Colours are ARGB values; a colour left null takes the theme's default.
 */
@Keep
class HCToolbarAreaTheme {
    var backgroundColor: Int? = null
    var statusBarColor: Int? = null
    var outlineColor: Int? = null
    /**
     * Drawable resource ids, left out of colors().
     */
    var backButtonDrawableRes: Int? = null
    var closeButtonDrawableRes: Int? = null
    var avatarTheme: HCAvatarTheme? = null

    /** The colours set, by name (e.g. "backgroundColor"). */
    fun colors(): Map<String, Int?> = mapOf(
        "backgroundColor" to backgroundColor,
        "statusBarColor" to statusBarColor,
        "outlineColor" to outlineColor
    )

    @Keep
    class Builder {
        // Returned as is by build(), so later setter calls still change the built theme.
        private val theme = HCToolbarAreaTheme()

        fun setBackgroundColor(value: Int): Builder = apply { theme.backgroundColor = value }
        fun setStatusBarColor(value: Int): Builder = apply { theme.statusBarColor = value }
        fun setOutlineColor(value: Int): Builder = apply { theme.outlineColor = value }
        fun setBackButtonDrawableRes(value: Int): Builder = apply { theme.backButtonDrawableRes = value }
        fun setCloseButtonDrawableRes(value: Int): Builder = apply { theme.closeButtonDrawableRes = value }
        fun setAvatarTheme(value: HCAvatarTheme): Builder = apply { theme.avatarTheme = value }

        fun build(): HCToolbarAreaTheme = theme
    }

    companion object {
        /**
         * Runs the block on a new Builder and ignores the block's result.
         */
        @JvmStatic
        fun build(block: Builder.() -> Any?): HCToolbarAreaTheme = Builder().apply { block() }.build()
    }
}
