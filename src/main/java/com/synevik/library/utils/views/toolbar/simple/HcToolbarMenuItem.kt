package com.synevik.library.utils.views.toolbar.simple

import com.synevik.library.R

/**
 * One icon of the toolbar's menu; a tap reports itemId. Higher priority icons come first.
 */
data class HcToolbarMenuItem(
    val itemId: Int,
    val icon: Int,
    val priority: Int = 0,
) {
    companion object {
        const val MENU_BUTTON_ID = 100

        /** The "more" icon that opens a screen's menu. */
        fun menuButton() = HcToolbarMenuItem(itemId = MENU_BUTTON_ID, icon = R.drawable.hc_ic_more, priority = 28)
    }
}
