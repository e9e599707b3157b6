package com.synevik.library.utils.views.messages

import com.synevik.library.utils.uri.Link

// mode 0 and 1 forward a link to the view's listener, any other mode stores a flag on the view
class HcTextPartLinkListener(
    private val view: HcTextPartView,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Modes 0 and 1 cast value to Link, so a null or non-Link value throws.
        when (mode) {
            0 -> view.textListener?.onLinkClicked(value as Link)
            1 -> view.textListener?.onLinkLongClicked(value as Link)
            else -> view.wasLongPressRegisteredOnLink = value as Boolean
        }
    }
}
