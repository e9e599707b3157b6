/*
 * Turns a PreChatFormAdapter.Listener into a (Link) -> Unit callback that forwards to a when kind
 * is 0 and to b for every other kind.
 */
package app.chat.gdpr

import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.PreChatFormAdapter
import com.synevik.library.utils.uri.Link

class LinkDispatcher(
    val listener: PreChatFormAdapter.Listener,
    kind: Int,
) : (Link) -> Unit {
    val kind: Int = kind
    override fun invoke(link: Link) {
        when (kind) {
            0 -> this.listener.a(link)
            else -> listener.b(link)
        }
    }
}
