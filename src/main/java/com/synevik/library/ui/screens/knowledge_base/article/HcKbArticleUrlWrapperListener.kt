/*
 * Routes HcUrlWrapper callbacks for article links back to the fragment. The loading indicator
 * follows the wrapper, parsed links open another article through the host, and other links open
 * externally.
 */
package com.synevik.library.ui.screens.knowledge_base.article

import com.synevik.library.ui.screens.url.HcUrlWrapper
import com.synevik.library.utils.extensions.openUrl

class HcKbArticleUrlWrapperListener(private val fragment: HcKbArticleFragment) :
    HcUrlWrapper.Listener {
    override fun onLoading() {
        fragment.binding!!.viewArticle.setIsLoading(true)
    }

    override fun onFinished() {
        fragment.binding!!.viewArticle.setIsLoading(false)
    }

    override fun onParsed(type: String?, articleId: Int, originalUrl: String, anchor: String?) {
        fragment.listener?.onArticleSelected(articleId)
    }

    override fun onUnparsed(url: String) {
        fragment.context?.openUrl(url)
    }

    override fun handleError(url: String): Boolean {
        return false
    }
}
