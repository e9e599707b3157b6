package com.synevik.library.core.options.theme

import androidx.annotation.Keep

/**
 * Chat notifications. Colours are ARGB values; a colour left null takes the theme's default.
 */
@Keep
class HCNotificationsTheme {
    var avatarTheme: HCAvatarTheme? = null

    @Keep
    class Builder {
        private val theme = HCNotificationsTheme()

        fun setAvatarTheme(value: HCAvatarTheme): Builder = apply { theme.avatarTheme = value }

        fun build(): HCNotificationsTheme = theme
    }

    companion object {
        @JvmStatic
        fun build(block: Builder.() -> Any?): HCNotificationsTheme = Builder().apply { block() }.build()
    }
}
