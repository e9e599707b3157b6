/*
 * Forwards each link to holder.v: mode 0 calls v7, any other mode calls O0, both with two null
 * arguments.
 */
package chat.links

import com.synevik.library.ui.screens.chat.chat.adapters.holders.SystemHolder
import com.synevik.library.utils.uri.Link

class LinkActions(
    val holder: SystemHolder,
    val mode: Int
) : (Link) -> Unit {

    override fun invoke(link: Link) {
        when (mode) {
            0 -> holder.v.v7(link, null, null)
            else -> holder.v.O0(link, null, null)
        }
    }

}
