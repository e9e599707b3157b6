/*
 * Handles a tapped Link inside the waiting-message form fragment. Kind 0 passes the link straight
 * to the fragment; any other kind builds a bottom menu with an open item and a copy item and shows
 * it through a dialog helper, with a callback tied to the same fragment and link.
 */
package app.links

import android.os.Parcelable
import com.synevik.library.ui.screens.chat.additional_views.welcome_form.HCWaitingMessageFormFragment
import com.synevik.library.ui.screens.chat.additional_views.welcome_form.`HCWaitingMessageFormFragment$showLinkMenu$1`
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.dialog.DialogKt
import com.synevik.library.utils.uri.Link
import kotlin.collections.CollectionsKt

/**
 * kind 0 forwards the link; every other value, negative ones included, shows the menu.
 */
class WaitingFormLinkHandler(private val fragment: HCWaitingMessageFormFragment, private val kind: Int) :
    (Link) -> Unit {
    override fun invoke(link: Link) {
        when (kind) {
            0 -> {
                HCWaitingMessageFormFragment.h
                // fragment.W7 receives the link unchanged, and nothing else happens in this
                // branch.
                fragment.W7(link)
            }
            else -> {
                HCWaitingMessageFormFragment.h
                val creator: Parcelable.Creator<BottomMenuController.Menu> = BottomMenuController.Menu.CREATOR
                val builder = BottomMenuController.Menu.Builder()

                // Copies link.a into the builder before the items are added.
                builder.b = link.a
                BottomMenuDataItem.h

                // OPEN_LINK is listed before COPY in the item list.
                builder.b(
                    CollectionsKt.I(
                        *arrayOf(
                            BottomMenuDataItem.Companion.a(BottomMenuDataItem.Action.OPEN_LINK),
                            BottomMenuDataItem.Companion.a(BottomMenuDataItem.Action.COPY)
                        )
                    )
                )
                val menu = builder.a()
                // Shows the menu with the fragment's context and fragment.R7(), passing a callback
                // object that captures both the fragment and this link.
                DialogKt.a(fragment.context, menu, fragment.R7(), `HCWaitingMessageFormFragment$showLinkMenu$1`(fragment, link))
            }
        }
    }
}
