/*
 * A bottom video listener tied to one chat fragment, overriding nothing from its base.
 */
package com.synevik.library.ui.screens.chat.chat

import com.gapps.library.ui.bottom_menu.BottomVideoController

class VideoPreviewListener(val fragment: HcChatFragment): BottomVideoController.Listener() {


}
