package com.synevik.library.core.options.theme

import androidx.annotation.ColorInt
import androidx.annotation.Keep
import com.synevik.library.utils.theme_controller.HcColorDelegate

/**
 * The look of the SDK's screens: a main colour, a light or dark base, and the colours of each area
 * (chat, message input, toolbar, alerts, pre-chat form, notifications). What an area leaves unset
 * comes from the main colour and the base.
 */
@Keep
class HCTheme private constructor(
    val type: Type,
    @ColorInt val mainColor: Int,
    val usesCustomMainColor: Boolean,
) {
    var chatArea: HCChatAreaTheme = HCChatAreaTheme()
        private set
    var messageArea: HCMessageAreaTheme = HCMessageAreaTheme()
        private set
    var toolbarArea: HCToolbarAreaTheme = HCToolbarAreaTheme()
        private set
    var systemAlerts: HCSystemAlertsTheme = HCSystemAlertsTheme()
        private set
    var preChatTheme: HCPreChatTheme = HCPreChatTheme()
        private set
    var notifications: HCNotificationsTheme = HCNotificationsTheme()
        private set

    val isDark: Boolean
        get() = type == Type.DARK

    /** Icons without their own colours (the attach button) take the theme's. */
    var shouldPaintIconsAutomatically: Boolean = true

    /**
     * A theme read back from storage may lack areas the stored JSON did not hold; they become
     * empty (all defaults) again.
     */
    @Suppress("SENSELESS_COMPARISON")
    fun invalidate() {
        if (chatArea == null) chatArea = HCChatAreaTheme()
        if (messageArea == null) messageArea = HCMessageAreaTheme()
        if (toolbarArea == null) toolbarArea = HCToolbarAreaTheme()
        if (systemAlerts == null) systemAlerts = HCSystemAlertsTheme()
        if (preChatTheme == null) preChatTheme = HCPreChatTheme()
        if (notifications == null) notifications = HCNotificationsTheme()
    }

    /** A colour of the theme by key ("area.colorName"), its default when the theme leaves it unset. */
    @ColorInt
    fun getColor(key: String): Int = HcColorDelegate(this).colorFor(key)

    @Keep
    enum class Type { DEFAULT, DARK, CUSTOM }

    @Keep
    class Builder private constructor(
        private val type: Type,
        @ColorInt private val mainColor: Int,
        private val usesCustomMainColor: Boolean,
    ) {
        /** One of the built-in themes. */
        constructor(type: Type) : this(type, if (type == Type.DARK) DARK_MAIN_COLOR else DEFAULT_MAIN_COLOR, false)

        /** A theme built around the host app's main colour. */
        constructor(@ColorInt mainColor: Int, usesCustomMainColor: Boolean) :
            this(Type.CUSTOM, mainColor, usesCustomMainColor)

        private var chatArea: HCChatAreaTheme? = null
        private var messageArea: HCMessageAreaTheme? = null
        private var toolbarArea: HCToolbarAreaTheme? = null
        private var systemAlerts: HCSystemAlertsTheme? = null
        private var preChatTheme: HCPreChatTheme? = null
        private var notifications: HCNotificationsTheme? = null

        fun setChatAreaTheme(theme: HCChatAreaTheme): Builder = apply { chatArea = theme }
        fun setMessageAreaTheme(theme: HCMessageAreaTheme): Builder = apply { messageArea = theme }
        fun setToolbarAreaTheme(theme: HCToolbarAreaTheme): Builder = apply { toolbarArea = theme }
        fun setSystemAlertsTheme(theme: HCSystemAlertsTheme): Builder = apply { systemAlerts = theme }
        fun setPreChatTheme(theme: HCPreChatTheme): Builder = apply { preChatTheme = theme }
        fun setNotificationsTheme(theme: HCNotificationsTheme): Builder = apply { notifications = theme }

        fun build(): HCTheme = HCTheme(type, mainColor, usesCustomMainColor).also { theme ->
            theme.chatArea = chatArea ?: HCChatAreaTheme()
            theme.messageArea = messageArea ?: HCMessageAreaTheme()
            theme.toolbarArea = toolbarArea ?: HCToolbarAreaTheme()
            theme.systemAlerts = systemAlerts ?: HCSystemAlertsTheme()
            theme.preChatTheme = preChatTheme ?: HCPreChatTheme()
            theme.notifications = notifications ?: HCNotificationsTheme()
        }

        companion object {
            const val DEFAULT_MAIN_COLOR = 0xFF2F6FE4.toInt()
            const val DARK_MAIN_COLOR = 0xFF4F86F0.toInt()
        }
    }

    companion object {
        @JvmStatic
        fun build(type: Type, block: Builder.() -> Any?): HCTheme = Builder(type).apply { block() }.build()
    }
}
