/*
 * Handles bottom-menu actions for an open knowledge-base article, using the URL of the article the
 * fragment's view model currently holds. The copy actions put that URL on the system clipboard and
 * show a toast. The share action passes the URL and the article title to the share extension.
 */
package com.synevik.library.ui.screens.knowledge_base.article

import android.content.ClipData
import android.content.ClipboardManager
import com.synevik.library.R
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.extensions.shareContent
import com.synevik.library.utils.extensions.showToast

class ArticleMenuListener(private val fragment: HcKbArticleFragment) :
    BottomMenuController.Listener() {
    override fun onAction(id: Int, action: BottomMenuDataItem.Action) {
        // While no article is loaded, or the article has no URL, every action is ignored.
        val text = fragment.model.article?.url ?: return
        when (action) {
            BottomMenuDataItem.Action.COPY, BottomMenuDataItem.Action.COPY_ARTICLE_LINK -> fragment.context?.let {
                val clipboardManager =
                    it.getSystemService("clipboard") as? ClipboardManager ?: return
                clipboardManager.setPrimaryClip(
                    ClipData.newPlainText(
                        "HCMessageText",
                        text
                    )
                )
                fragment.context?.showToast(messageRes = R.string.hc_toast_on_copied)
            }
            BottomMenuDataItem.Action.SHARE -> fragment.context?.let {
                it.shareContent(text = text, title = fragment.model.article?.title)
            }
            else -> {}
        }
    }
}
