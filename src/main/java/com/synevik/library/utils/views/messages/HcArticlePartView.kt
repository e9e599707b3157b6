/*
 * Shows an article reference inside a message bubble and reports taps on it to the message's inner
 * listener. setArticle stores the article that the click handler reads, and setInnerListener
 * supplies the receiver. Both are read at tap time, so either may be set after the other.
 */
package com.synevik.library.utils.views.messages

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.synevik.library.R
import com.synevik.library.databinding.LayoutHcKbItemBinding
import com.synevik.library.ui.models.messages.MessageModel

/** A knowledge base article sent in a message; a tap opens it. */
class HcArticlePartView(context: Context) : ConstraintLayout(context), ProgressListener {

    val binding: LayoutHcKbItemBinding = LayoutHcKbItemBinding.inflate(LayoutInflater.from(context), this)

    var author: Boolean = false
    var isPrivate: Boolean = false

    private var innerListener: HcMessageView.InnerListener? = null
    private var article: MessageModel.Article? = null

    init {
        // The icon shows a fixed page image and cannot be cancelled, so setLoading only toggles
        // its progress display.
        binding.progressIcon.setImageResource(R.drawable.hc_ic_page_v1)
        binding.progressIcon.setCancellable(false)
        // A tap before setArticle passes a null article.
        binding.contentLayout.setOnClickListener { innerListener?.onArticleOpened(article) }
    }

    fun setInnerListener(listener: HcMessageView.InnerListener) {
        innerListener = listener
    }

    fun setArticle(article: MessageModel.Article) {
        this.article = article
        // An article without a title falls back to a generic label.
        binding.textView.text = article.title ?: context.getString(R.string.hc_message_article)
    }

    override fun setLoading(loading: Boolean) {
        binding.progressIcon.setLoading(loading)
    }

    override fun setOnLongClickListener(l: OnLongClickListener?) {
        // Long presses go to the content area, which also takes taps, rather than to this outer
        // layout.
        binding.contentLayout.setOnLongClickListener(l)
    }
}
