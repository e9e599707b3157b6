package com.synevik.library.core.options

import androidx.annotation.Keep
import com.synevik.library.core.options.chat.HcChatViewType
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.core.options.design.HCTheme as DesignTheme

/**
 * How the host app wants the SDK's screens: their theme (or a theme in the older resource-based
 * form) and which of chat and knowledge base they show.
 */
@Keep
data class HCOptions(
    val theme: HCTheme,
    val themeLegacy: DesignTheme? = null,
    val chatViewType: HcChatViewType? = null,
) {
    @Keep
    class Builder {
        private var theme: HCTheme = HCTheme.Builder(HCTheme.Type.DEFAULT).build()
        private var themeLegacy: DesignTheme? = null
        private var chatViewType: HcChatViewType? = null

        fun setTheme(theme: HCTheme): Builder = apply { this.theme = theme }

        /** A theme given as colour resources; it is turned into a theme when the options are saved. */
        fun setTheme(theme: DesignTheme): Builder = apply { themeLegacy = theme }

        fun setChatViewType(type: HcChatViewType): Builder = apply { chatViewType = type }

        fun build(): HCOptions = HCOptions(theme, themeLegacy, chatViewType)
    }
}
