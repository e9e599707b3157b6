package com.synevik.library.utils.theme_controller

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.synevik.library.utils.extensions.withAlpha
import com.synevik.library.core.options.theme.HCTheme

/**
 * The theme the SDK's screens use now: the host app's (set with the options) or, until it is set,
 * the stored one. Views that draw with it listen for changes.
 */
class ThemeController(
    private val context: Context,
    private val defaultThemeProvider: DefaultThemeProvider,
) {
    private var current: HCTheme? = null
    private val listeners = mutableSetOf<Listener>()

    val theme: HCTheme
        get() = current ?: defaultThemeProvider.theme

    val colorDelegate: HcColorDelegate
        get() = HcColorDelegate(theme)

    fun setTheme(theme: HCTheme) {
        current = theme
        listeners.toList().forEach { it.onThemeChanged(theme) }
    }

    fun addListener(listener: Listener) {
        listeners += listener
    }

    fun removeListener(listener: Listener) {
        listeners -= listener
    }

    /** The colours of a message bubble: the customer's own (reply) or an agent's. */
    fun getTheme(isReply: Boolean, isReplyLayout: Boolean): BubbleTheme {
        val colors = colorDelegate
        val side = if (isReply || isReplyLayout) "outcoming" else "incoming"
        return BubbleTheme(
            backgroundColor = colors.colorFor("chatArea.${side}BubbleColor"),
            textColor = colors.colorFor("chatArea.${side}BubbleTextColor"),
            linkColor = colors.colorFor("chatArea.${side}BubbleLinkColor"),
            codeTextColor = colors.colorFor("chatArea.${side}CodeTextColor"),
            codeBackgroundColor = colors.colorFor("chatArea.${side}CodeBackgroundColor"),
        )
    }

    /** A rounded card of [color], the background of code blocks, quotes and file cards. */
    fun createDrawable(color: Int): Drawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = context.resources.displayMetrics.density * 8
    }

    /** The text colour of a file, location, story or article card. */
    fun getPartTextColor(author: Boolean, isPrivate: Boolean): Int = getTheme(author, false).textColor

    fun getPartBackground(author: Boolean, isPrivate: Boolean): Drawable = createDrawable(
        if (isPrivate) HcColorDelegate.PRIVATE_COLOR.withAlpha(0.2f)
        else colorDelegate.colorFor(if (author) "chatArea.outcomingFileBackgroundColor" else "chatArea.incomingFileBackgroundColor")
    )

    data class BubbleTheme(
        val backgroundColor: Int,
        val textColor: Int,
        val linkColor: Int,
        val codeTextColor: Int,
        val codeBackgroundColor: Int,
    )

    /** Supplies the theme stored with the options. */
    interface DefaultThemeProvider {
        val theme: HCTheme
    }

    /** Redraws with the theme when it changes. */
    interface Listener {
        fun onThemeChanged(theme: HCTheme) {}

        /** Paints the view with the controller's theme. */
        fun applyTheme(themeController: ThemeController) {}
    }
}
