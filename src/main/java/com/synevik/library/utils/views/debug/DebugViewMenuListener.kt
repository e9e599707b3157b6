/*
 * Forwards the extras Bundle of a selected bottom-menu item to the debug view's listener; items
 * with null extras are ignored.
 */
package com.synevik.library.utils.views.debug

import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem

class DebugViewMenuListener(
    private val debugView: DebugView
) : BottomMenuController.Listener() {

    override fun onItemSelected(item: BottomMenuDataItem) {
        debugView.listener?.onDebugResult(item.extras ?: return)
    }
}
