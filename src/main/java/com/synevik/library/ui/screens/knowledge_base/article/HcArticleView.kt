/*
 * Wraps the inflated article layout and turns events from its web view, rating block and scroll
 * view into calls on one Listener. Every callback goes through listener?, so events are dropped
 * while no listener is set. The rating lambda reads the listener when a vote happens, so a
 * listener set after init still gets votes. setIsLoading shows or hides the placeholder.
 */
package com.synevik.library.ui.screens.knowledge_base.article

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.synevik.library.databinding.LayoutHcArticleViewBinding
import com.synevik.library.ui.models.knowledge_base.KbArticle
import com.synevik.library.ui.models.knowledge_base.KbConfigData
import com.synevik.library.utils.theme_controller.HcColorDelegate

/**
 * An article of the knowledge base: title, author, the body in a web view and the rating. Taps,
 * scrolls and votes go to the listener.
 */
class HcArticleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), ArticleWebView.Listener, ViewTreeObserver.OnScrollChangedListener {

    interface Listener {
        fun rateArticle(vote: Int)
        fun hideLoading()
        fun onLocaleChanged(locale: String)
        fun openUrl(url: String)
        fun showImagePreview(url: String?)
        fun onScrolled(x: Float, y: Float)
        fun retry()
        fun onPageChanged(page: Int)
    }

    val binding = LayoutHcArticleViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Written only through setListener, because the setter here is private.
     */
    var listener: Listener? = null
        private set

    var article: KbArticle? = null

    var textColor: Int = HcColorDelegate.DEFAULT_TEXT_COLOR
    var avatarPlaceholderColor: Int = 0xFF4184F3.toInt()

    init {
        binding.articleWebView.setListener(this)
        binding.ratingBlock.onVote = { listener?.rateArticle(it) }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setIsLoading(loading: Boolean) {
        if (loading) binding.placeholder.showLoading(true) else binding.placeholder.hide()
    }

    fun onLanguageSelected(language: KbConfigData.Language) {
        // Passes the language's tag, not the Language object, to the listener.
        listener?.onLocaleChanged(language.langTag)
    }

    override fun onScriptLoaded() {
        listener?.hideLoading()
    }

    override fun onScrollTo(position: Int) {
        // The web view reports positions inside its own content, so its top offset within the
        // scroll view is added before scrolling.
        binding.scrollView.smoothScrollTo(0, binding.articleWebView.top + position)
    }

    override fun onImageClick(src: String) {
        listener?.showImagePreview(src)
    }

    override fun onLinkClick(url: String) {
        listener?.openUrl(url)
    }

    override fun onScrollChanged() {
        val scrollView = binding.scrollView
        // The scrollable range is the content height minus the viewport height. For example,
        // content of 3000 px in a 1000 px view gives 2000, so scrollY 500 reports 0.25. Content
        // that fits, with a range of 0 or less, reports 1f.
        val range = (scrollView.getChildAt(0)?.height ?: 0) - scrollView.height
        listener?.onScrolled(scrollView.scrollX.toFloat(), if (range > 0) scrollView.scrollY / range.toFloat() else 1f)
    }
}
