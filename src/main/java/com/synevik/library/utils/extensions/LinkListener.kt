/*
 * Callback for taps on message links, with the broadcast type and position when known; long clicks
 * do nothing unless overridden.
 */
package com.synevik.library.utils.extensions

import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.uri.Link

interface LinkListener {
    fun onLinkClicked(link: Link, type: MessageModel.Broadcast.Type?, position: Int?)
    fun onLinkLongClicked(link: Link, type: MessageModel.Broadcast.Type?, position: Int?) {}
}
