/*
 * Opens a themed bottom menu. showBottomMenuDialog wraps a plain function in a
 * BottomMenuController.Listener and passes everything to showBottomMenu. showBottomMenu sets the
 * menu, theme colours, fonts and listener on a BottomMenuController.Builder, then builds the
 * controller from it and shows it.
 */
@file:JvmName("BottomMenus")

package com.synevik.library.utils.dialog

import android.content.Context
import com.synevik.library.R
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.extensions.loadFont
import com.synevik.library.utils.theme_controller.ThemeController

/**
 * Shows the menu as a bottom sheet in the theme's menu colours; the listener hears the row picked.
 */
internal fun showBottomMenu(
    context: Context?,
    menu: BottomMenuController.Menu,
    themeController: ThemeController,
    listener: BottomMenuController.Listener,
) {
    // A null context shows nothing, so the listener never hears a pick.
    context ?: return
    val theme = themeController.theme
    val builder = BottomMenuController.Builder(context)
    builder.menu = menu
    // Item text and title read the same theme key, so they always match; subtitles, icons and
    // background each have their own key.
    builder.itemTextColor = theme.getColor("messageArea.messageMenuTextColor")
    builder.titleColor = theme.getColor("messageArea.messageMenuTextColor")
    builder.subtitleColor = theme.getColor("messageArea.messageMenuSummaryTextColor")
    builder.iconTint = theme.getColor("messageArea.messageMenuIconColor")
    builder.backgroundColor = theme.getColor("messageArea.messageMenuBackgroundColor")
    builder.typeface = loadFont(context, R.font.opensans_semibold)
    builder.titleTypeface = loadFont(context, R.font.rubik_bold)
    builder.listener = listener
    BottomMenuController(builder).show()
}

/** The same, with a function that gets the row picked. */
internal fun showBottomMenuDialog(
    context: Context?,
    menu: BottomMenuController.Menu,
    themeController: ThemeController,
    onItemSelected: (BottomMenuDataItem) -> Unit,
) = showBottomMenu(context, menu, themeController, object : BottomMenuController.Listener() {
    // The anonymous object adapts the lambda to the Listener class, overriding only
    // onItemSelected.
    override fun onItemSelected(item: BottomMenuDataItem) = onItemSelected(item)
})
