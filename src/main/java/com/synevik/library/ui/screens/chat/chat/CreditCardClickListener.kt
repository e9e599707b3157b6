/*
 * Handles actions picked in a bottom menu by branching on the action alone; every action other
 * than COPY is ignored.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem

class CreditCardClickListener: BottomMenuController.Listener() {

    override fun onActionSelected(position: Int, action: BottomMenuDataItem.Action) {
        when(action){
            BottomMenuDataItem.Action.COPY ->{
                // Copy action ends in a NullPointerException
                throw NullPointerException()
            }
            else -> {}
        }
    }
}
