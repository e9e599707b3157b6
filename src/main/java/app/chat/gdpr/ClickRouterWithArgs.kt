/*
 * Routes clicks through one listener that carries a target plus two extra values, arg and payload.
 * The integer ctx picks the branch, and each branch casts all three values to the types it
 * expects. Values 0 to 3 have their own branches, and any other value uses the video controller
 * branch. None of the branches reads the clicked view itself.
 */
package app.chat.gdpr

import android.view.View
import com.gapps.library.ui.bottom_dialog.BottomSheetDialogFixed
import com.gapps.library.ui.bottom_menu.BottomVideoController
import com.synevik.library.R
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.models.knowledge_base.CategoryDetailBlock
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.PreChatFormAdapter
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.adapters.holders.GdprCheckBoxHolder
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.models.PreChatItem
import com.synevik.library.ui.screens.chats_list.adapters.ChatsAdapter
import com.synevik.library.ui.screens.knowledge_base.categories.details.adapters.CategoriesDetailsAdapter
import com.synevik.library.utils.uri.Link
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.messages.HcImagePartView
import com.synevik.library.utils.views.messages.HcMessageView

/** Shared click listener carrying two extra values; [ctx] selects what is done with them. */
class ClickRouterWithArgs(
    val target: Any,
    val arg: Any,
    val payload: Any,
    val ctx: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (ctx) {
            0 -> (target as GdprCheckBoxHolder).run {
                // The old flag is kept so the drawable and the callback can both follow from it.
                // If it was false, the flag becomes true, the selected image is shown, and d(item,
                // true) is called.
                val wasChecked = this.v
                val listener = arg as PreChatFormAdapter.Listener
                val item = payload as PreChatItem
                this.v = !wasChecked
                w.b.setImageResource(if (!wasChecked) R.drawable.hc_checkbox_large_selected else R.drawable.hc_checkbox_large_unselected)
                listener.d(item, this.v)
            }
            1 -> (target as ChatsAdapter).run {
                val listener = arg as ChatsAdapter.Listener
                val item = payload as ChatData
                listener.a(item)
                // The listener runs first, then k is posted to j after 300 ms. This happens on
                // every click, so quick repeated clicks queue several posts.
                j.postDelayed(k, 300L)
            }
            2 -> (target as CategoriesDetailsAdapter.InnerListener).run {
                val footerHolder = arg as CategoriesDetailsAdapter.FooterHolder
                val data = payload as CategoryDetailBlock
                a(footerHolder.c(), data)
            }
            3 -> (target as HcMessageView).run {
                val holder = arg as HcImagePartView
                val uri = payload as SUri
                // Nothing happens when b is null, because of the safe call.
                b?.e(holder.realUrl, uri)
            }
            else -> (target as BottomVideoController).run {
                val url = arg as String
                val dialog = payload as BottomSheetDialogFixed
                val handler = b
                // When b is null, the link is not opened, but the dialog is still dismissed.
                if (handler != null) {
                    handler.a.v7(Link.Web(url), null, null)
                }
                dialog.dismiss()
            }
        }
    }
}
