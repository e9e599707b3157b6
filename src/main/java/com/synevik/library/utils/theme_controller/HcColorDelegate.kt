/*
 * colorFor splits a key into area and name and uses the colour that area sets explicitly.
 * Otherwise defaultFor derives a colour from the name, the theme's main colour and its dark flag.
 * colors exposes only the explicit colours, flattened back into dotted keys. areas is a getter, so
 * every lookup reads the theme's area colours afresh.
 */
package com.synevik.library.utils.theme_controller

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.synevik.library.core.options.theme.HCTheme

/**
 * Colours of a theme by key ("area.colorName", e.g. "chatArea.outcomingBubbleColor"): the colour
 * the theme sets, else the default its main colour and light or dark base give.
 */
class HcColorDelegate(private val theme: HCTheme) {

    private val areas: Map<String, Map<String, Int?>>
        get() = mapOf(
            "chatArea" to theme.chatArea.colors(),
            "messageArea" to theme.messageArea.colors(),
            "toolbarArea" to theme.toolbarArea.colors(),
            "systemAlerts" to theme.systemAlerts.colors(),
            "preChatTheme" to theme.preChatTheme.colors(),
        )

    /** The colours the theme sets, by key; a colour it leaves unset is absent. */
    val colors: Map<String, Int>
        get() = areas.flatMap { (area, set) -> set.mapNotNull { (name, color) -> color?.let { "$area.$name" to it } } }.toMap()

    fun colorFor(key: String): Int {
        // Only the first dot splits: "messageArea.messageMenuIconColor" gives area "messageArea"
        // and name "messageMenuIconColor". A key with no dot uses the whole key for both, matches
        // no area and falls to the default.
        val area = key.substringBefore('.')
        val name = key.substringAfter('.')
        return areas[area]?.get(name) ?: defaultFor(name)
    }

    private fun defaultFor(name: String): Int {
        val dark = theme.isDark
        val main = theme.mainColor
        val text = if (dark) Color.WHITE else DEFAULT_TEXT_COLOR
        val surface = if (dark) DARK_SURFACE else Color.WHITE
        // The first matching rule wins. "outcomingBubbleColor" is caught by the exact test;
        // "outcomingFileBackgroundColor" then gets main darkened 15% toward black, before the
        // general Background rule.
        return when {
            name == "outcomingBubbleColor" || name == "progressViewsColor" || name == "fabDownBackgroundColor" -> main
            name.startsWith("outcoming") && name.contains("Background") -> ColorUtils.blendARGB(main, Color.BLACK, 0.15f)
            // Any other outcoming colour contrasts with the main colour: dark text on a light one,
            // white on a dark one.
            name.startsWith("outcoming") -> if (isLightColor(main)) DEFAULT_TEXT_COLOR else Color.WHITE
            name == "incomingBubbleColor" || name == "incomingFileBackgroundColor" || name == "incomingCodeBackgroundColor" ->
                if (dark) DARK_BUBBLE else LIGHT_BUBBLE
            name.endsWith("LinkColor") || name.endsWith("IconColor") || name.endsWith("IconsColor") -> main
            name == "timeTextColor" || name == "systemMessageColor" || name == "authorNameColor" ||
                name.endsWith("HintColor") || name == "messageMenuSummaryTextColor" -> SECONDARY_TEXT_COLOR
            name == "outlineColor" -> if (dark) DARK_BUBBLE else LIGHT_OUTLINE
            // Toasts stay light in dark themes too.
            name == "toastsBackgroundColor" -> LIGHT_BUBBLE
            name == "toastsTextColor" -> DEFAULT_TEXT_COLOR
            name == "warningDialogsHeaderColor" -> WARNING_COLOR
            name.endsWith("ButtonTextColor") || name == "dialogsHeaderColor" -> main
            // backgroundColor needs its own test because contains is case-sensitive and its b is
            // lower case.
            name.contains("Background") || name == "backgroundColor" || name == "statusBarColor" -> surface
            else -> text
        }
    }

    companion object {
        const val DEFAULT_COLOR = 0xFF8A8F98.toInt()
        const val DEFAULT_TEXT_COLOR = 0xFF1F2329.toInt()
        const val SECONDARY_TEXT_COLOR = 0xFF8A8F98.toInt()
        const val WARNING_COLOR = 0xFFE5484D.toInt()
        const val PRIVATE_COLOR = 0xFFF5A524.toInt()
        private const val LIGHT_BUBBLE = 0xFFF0F2F5.toInt()
        private const val LIGHT_OUTLINE = 0xFFDADDE2.toInt()
        private const val DARK_BUBBLE = 0xFF2C2F35.toInt()
        private const val DARK_SURFACE = 0xFF16181C.toInt()

        /** Dark text reads on the colour, rather than white text. */
        fun isLightColor(color: Int): Boolean = ColorUtils.calculateLuminance(color) > 0.5
    }
}
