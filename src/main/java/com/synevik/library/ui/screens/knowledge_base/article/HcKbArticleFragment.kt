/*
 * Shows one knowledge-base article. loadArticle asks the view model for the article named in the
 * arguments, and the observed view state moves the HcArticleView between loading, a filled article
 * and an error. A loaded article fills the title, description, author, dates, rating and
 * translation chips. Its HTML body goes into a web view, with in-page anchors rewritten so they
 * scroll. Theme colors are applied separately in initObservers. Link taps go through a lazily
 * built HcUrlWrapper whose results come back through HcKbArticleUrlWrapperListener. Loading,
 * errors and scrolling are reported to a listener attached in onAttach.
 */
package com.synevik.library.ui.screens.knowledge_base.article

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import com.google.android.material.chip.Chip
import com.synevik.library.R
import com.synevik.library.base.BaseFragment
import com.synevik.library.databinding.FragmentHckbArticleBinding
import com.synevik.library.ui.models.knowledge_base.KbConfigData
import com.synevik.library.ui.models.preview.PreviewerModel
import com.synevik.library.ui.screens.knowledge_base.base.KbFragmentListener
import com.synevik.library.ui.screens.knowledge_base.base.KbRefreshableFragment
import com.synevik.library.ui.screens.previewer_image.HCImagePreviewerActivity
import com.synevik.library.ui.screens.url.HcUrlWrapper
import com.synevik.library.utils.extensions.AccessRestrictionException
import com.synevik.library.utils.extensions.PasswordRequiredException
import com.synevik.library.utils.extensions.contrastColor
import com.synevik.library.utils.extensions.showToast
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.extensions.formatSpannable
import com.synevik.library.utils.extensions.loadAvatar
import com.synevik.library.utils.extensions.loadFont
import com.synevik.library.utils.extensions.parseTimeMillis
import com.synevik.library.utils.hcKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf
import top.defaults.drawabletoolbox.DrawableBuilder

class HcKbArticleFragment :
    BaseFragment(),
    KbRefreshableFragment,
    HcArticleView.Listener {

    /**
     * These are the host callbacks beyond the shared knowledge-base ones: the loaded article's
     * URL, and requests to open a different article by id.
     */
    interface Listener : KbFragmentListener {
        fun onArticleLoaded(message: String)
        fun onArticleSelected(articleId: Int)
    }

    companion object {
        /**
         * The arguments are stored under "articleId" and "locale", the keys loadArticle reads
         * back; locale may be null.
         */
        fun newInstance(articleId: Int, locale: String?) = HcKbArticleFragment().apply {
            arguments = bundleOf(
                "articleId" to articleId,
                "locale" to locale
            )
        }
    }

    /**
     * Set in onAttach and cleared in onDetach; every call through it is null-safe, so events are
     * dropped while it is unset.
     */
    var listener: Listener? = null

    // Resolved from the fragment's own scope when it has one, otherwise from the SDK's Koin instance
    private val urlWrapper: HcUrlWrapper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The fragment itself is passed as the parameter to the HcUrlWrapper definition.
        val parameters: ParametersDefinition = { parametersOf(this) }
        val component: Any = this
        if (component is KoinScopeComponent) {
            component.scope.get<HcUrlWrapper>(HcUrlWrapper::class, null, parameters)
        } else {
            hcKoin().get<HcUrlWrapper>(HcUrlWrapper::class, null, parameters)
        }
    }
    /**
     * Created once, on first use, and attached to the wrapper on every openUrl call.
     */
    private val urlWrapperListener: HcUrlWrapper.Listener by lazy { HcKbArticleUrlWrapperListener(this) }

    /**
     * Non-null from onCreateView until onDestroyView sets it back to null; the !! uses below
     * assume calls fall inside that window.
     */
    var binding: FragmentHckbArticleBinding? = null
    /**
     * ArticleMenuListener also reads this, taking the current article's URL and title from it.
     */
    val model: HcKbArticleViewModel by viewModel()

    /**
     * Observing with the view lifecycle owner stops state delivery once the view is destroyed,
     * which matches the binding's lifetime.
     */
    override fun onBindFlow() {
        model.viewState.observe(viewLifecycleOwner, ::onViewStateChanged)
    }

    private fun onViewStateChanged(state: HcKbArticleViewState) {
        when (state) {
            // Clearing the article before showing the loader keeps a previous article from staying
            // visible while the next one loads.
            HcKbArticleViewState.Loading -> {
                binding!!.viewArticle.article = null
                binding!!.viewArticle.setIsLoading(true)
            }

            is HcKbArticleViewState.Loaded -> {
                val article = state.article
                val articleView = binding!!.viewArticle
                // The knowledge-base locale code, shown as the current language when the
                // translation notice appears.
                val language = model.getKbLocaleUseCase.buildLocale().code
                val description = article.description
                val articleBinding = articleView.binding
                articleView.article = article
                val context = articleView.context
                if (context != null) {
                    val titleView = articleBinding.articleTitle
                    val authorLayout = articleBinding.authorLayout
                    val translationMissing = articleBinding.translationMissing
                    titleView.text = article.title
                    titleView.typeface = loadFont(context, R.font.rubik_bold)
                    val descriptionView = articleBinding.articleDescription
                    descriptionView.text = description
                    descriptionView.typeface = loadFont(context, R.font.opensans_semibold)
                    // Hidden when the description is null, empty or only whitespace.
                    descriptionView.visibility = if (!description.isNullOrBlank()) View.VISIBLE else View.GONE
                    translationMissing.visibility =
                        if (!article.isAvailableInLocale) View.VISIBLE else View.GONE
                    // The chips are rebuilt only when the article is not available in the current
                    // locale; otherwise the chip container is left as it was.
                    if (translationMissing.visibility == View.VISIBLE) {
                        translationMissing.setCurrentLanguage(KbConfigData.Language(language))
                        val onLanguageClick: (KbConfigData.Language) -> Unit =
                            { articleView.onLanguageSelected(it) }
                        val languagesContainer = translationMissing.languageChips
                        // Clearing first stops chips from piling up when another Loaded state
                        // arrives for the same view.
                        languagesContainer.removeAllViews()
                        for (item in article.languages) {
                            val chip = LayoutInflater.from(translationMissing.context)
                                .inflate(R.layout.layout_hc_translation_chip, languagesContainer, false) as Chip
                            // The label is the language's display name in the default locale, e.g.
                            // "de" shows as "German" on an English device; when no name can be
                            // produced, the raw tag is shown.
                            chip.text = java.util.Locale.forLanguageTag(item.langTag).displayName.ifBlank { item.langTag }
                            chip.setOnClickListener { onLanguageClick(item) }
                            chip.setTextColor(translationMissing.chipTextColor)
                            languagesContainer.addView(chip)
                        }
                    }
                    authorLayout.visibility = View.VISIBLE
                    // A blank author name falls back to the article id, e.g. id 42 shows as "42".
                    val authorName = article.authorName.ifBlank { article.id.toString() }
                    val authorText = SpannableString(authorName)
                    // Only the name gets the primary text color; the rest of the author string
                    // keeps the dimmer secondary color set in initObservers.
                    authorText.setSpan(
                        ForegroundColorSpan(articleView.textColor),
                        0,
                        authorText.length,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                    )
                    val authorView = articleBinding.articleAuthor
                    authorView.text = context.formatSpannable(R.string.hc_article_author, authorText)
                    authorView.typeface = loadFont(context, R.font.rubik_bold)
                    val updatedView = articleBinding.articleUpdated
                    // Uses the update time when there is one, otherwise the creation time.
                    updatedView.text = context.getString(R.string.hc_article_updated, article.updatedAt ?: article.createdAt)
                    updatedView.typeface = loadFont(context, R.font.opensans_semibold)
                    val avatarColor = articleView.avatarPlaceholderColor
                    articleBinding.authorAvatar.loadAvatar(
                        article.authorAvatar,
                        article.authorName,
                        avatarColor
                    )
                    // Preselects the rating option that matches the user's vote held by the view
                    // model.
                    articleBinding.ratingBlock.setCheckedId(model.userVote)
                    val data = article.body
                    // Anchor links are routed through makeItScroll, protocol-relative images get https
                    articleBinding.articleWebView.loadData(
                        "<!DOCTYPE HTML>\n<html><head></head><body><div id=\"div\" class=\"content\">" +
                            Regex("#([\\w|-]+)")
                                .replace(data) { "javascript:makeItScroll('${it.groupValues[1]}')" }
                                .replace("src=\"//", "src=\"https://") +
                            "</div><script> \n            function getOffset(el) {\n                const rect = el.getBoundingClientRect();\n                return {\n                    top: rect.top + window.pageYOffset,\n                    left: rect.left + window.pageXOffset \n                };\n            }\n         \n            function makeItScroll(id) {\n                 var element = document.getElementById(id);\n                 if (element) {\n                    var offsetTop = getOffset(element).top;\n                    window.location = \"scrollto://\" + offsetTop;\n                 }\n            }\n            </script></body></html>",
                        "text/html; charset=utf-8",
                        "UTF-8"
                    )
                }

                // Both listener calls run even when the context was null and nothing was filled;
                // onArticleLoaded gets an empty string when the article has no URL.
                listener?.onArticleOpened(tag ?: "", "", 3)
                listener?.onArticleLoaded(article.url.orEmpty())
            }
            is HcKbArticleViewState.Error -> {
                // Loading stops first in every error case; the two access exceptions go to the
                // host with 0 and 1 instead of the inline error.
                binding!!.viewArticle.setIsLoading(false)

                when (state.exception) {
                    is PasswordRequiredException -> {
                        listener?.onItemClicked(0)
                    }
                    is AccessRestrictionException -> {
                        listener?.onItemClicked(1)
                    }
                    else -> {
                        binding!!.viewArticle.binding.placeholder.showError(R.string.hc_article_error, null, null)
                    }
                }
            }
        }
    }

    override fun initViews() {
        // Without this registration, the article view has no target for its HcArticleView.Listener
        // callbacks.
        binding!!.viewArticle.setListener(this)
    }

    /**
     * The colors stored on the article view here are read again when a Loaded state fills the
     * article, so text filled before this call keeps its old colors.
     */
    override fun initObservers() {
        val articleView = binding!!.viewArticle
        val controller = themeController
        val theme = controller.theme
        articleView.avatarPlaceholderColor =
            theme.chatArea.avatarTheme?.placeholderBackgroundColor ?: articleView.avatarPlaceholderColor
        // The primary text color is chosen to contrast with the message-area background.
        articleView.textColor = contrastColor(theme.getColor("messageArea.backgroundColor"))
        // Secondary text uses the primary color at alpha 130 of 255, about 51%, so 0xFF000000
        // becomes 0x82000000.
        val secondaryTextColor = ColorUtils.setAlphaComponent(articleView.textColor, 130)
        val articleBinding = articleView.binding
        articleBinding.articleTitle.setTextColor(articleView.textColor)
        articleBinding.articleAuthor.setTextColor(secondaryTextColor)
        articleBinding.articleDescription.setTextColor(secondaryTextColor)
        articleBinding.articleUpdated.setTextColor(secondaryTextColor)

        val translationMissing = articleBinding.translationMissing
        // The translation notice contrasts against the chat background, read through the color
        // delegate rather than theme.getColor.
        val chatBackgroundColor = controller.colorDelegate.colorFor("chatArea.backgroundColor")
        translationMissing.messageText.setTextColor(contrastColor(chatBackgroundColor))
        translationMissing.chipTextColor = contrastColor(chatBackgroundColor)
        val outlineColor = ContextCompat.getColor(translationMissing.context, R.color.hc_translation_outline)
        // Both drawables share this 2 dp radius: the indicator strip is rounded only on its left
        // side, while the notice gets a fully rounded 1 dp outline in the same color.
        val cornerRadius = translationMissing.context.dpToPx(2)
        translationMissing.indicatorView.background = DrawableBuilder()
            .rectangle()
            .topLeftRadius(cornerRadius)
            .bottomLeftRadius(cornerRadius)
            .solidColor(outlineColor)
            .build()
        translationMissing.background = DrawableBuilder()
            .rectangle()
            .cornerRadius(cornerRadius)
            .strokeWidth(translationMissing.context.dpToPx(1))
            .strokeColor(outlineColor)
            .build()

        articleBinding.topDivider.setBackgroundColor(theme.getColor("messageArea.outlineColor"))
        articleBinding.bottomDivider.setBackgroundColor(theme.getColor("messageArea.outlineColor"))
        articleBinding.articleWebView.setTheme(theme)
        articleBinding.toolbarBackground.setBackgroundColor(theme.getColor("toolbarArea.backgroundColor"))
        articleBinding.placeholder.applyTheme(controller)
        val ratingBlock = articleBinding.ratingBlock
        // Rating text contrasts with the additional-messages background rather than the chat
        // background.
        ratingBlock.textColor = contrastColor(controller.theme.getColor("chatArea.additionalMessagesBackgroundColor"))
        ratingBlock.titleView?.setTextColor(ratingBlock.textColor)

        val backgroundColor = themeController.theme.getColor("chatArea.backgroundColor")

        binding!!.articleContainer.setBackgroundColor(backgroundColor)
    }

    /**
     * articleId is null only when there are no arguments at all, because Bundle.getInt returns 0
     * for a missing key; in that case the error placeholder is shown instead of loading.
     */
    fun loadArticle() {
        val articleId = arguments?.getInt("articleId")
        val locale: String? = arguments?.getString("locale")

        if (articleId != null) {
            model.loadArticle(articleId, locale)
        } else {
            binding!!.viewArticle.binding.placeholder.showError(R.string.hc_article_error, null, null)
        }
    }

    override fun rateArticle(vote: Int) {
        model.rateArticle(vote)
    }

    override fun hideLoading() {
        binding!!.viewArticle.setIsLoading(false)
    }

    override fun onLocaleChanged(locale: String) {
        listener?.onLocaleChanged(locale)
    }

    /**
     * The listener is attached before parsing so the wrapper's callbacks reach
     * HcKbArticleUrlWrapperListener; parsing is tied to the view lifecycle.
     */
    override fun openUrl(url: String) {
        urlWrapper.listener = urlWrapperListener
        urlWrapper.parseUrl(viewLifecycleOwner, url)
    }

    /**
     * Does nothing once detached; the previewer gets the author's name, or an empty name when no
     * article is loaded.
     */
    override fun showImagePreview(url: String?) {
        val context = context ?: return
        val authorName = model.article?.authorName
        val builder = PreviewerModel.Builder()
        builder.name = authorName.orEmpty()
        builder.isImage = true
        builder.path = url
        // Builder values are copied into the constructor. The mime type is always null here.
        val previewerModel = PreviewerModel(
            builder.name,
            builder.fileSize,
            builder.isImage,
            builder.path,
            null,
            builder.uri,
            builder.safeUri
        )
        HCImagePreviewerActivity.start(context, previewerModel)
    }

    /**
     * Only the vertical offset is forwarded to the host.
     */
    override fun onScrolled(x: Float, y: Float) {
        listener?.onScrolled(y)
    }

    /**
     * Retry and refresh both restart loading from the fragment arguments.
     */
    override fun retry() {
        loadArticle()
    }

    override fun onPageChanged(page: Int) {}

    override fun refresh() = loadArticle()

    /**
     * Lifecycle
     */

    override fun onAttach(context: Context) {
        (parentFragment ?: context).let {
            super.onAttach(context)
            // The parent fragment takes priority over the hosting context, and whichever is chosen
            // becomes the listener only if it implements Listener.
            if (it is Listener) listener = it
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        val articleView = binding!!.viewArticle
        // Scroll tracking is active only while the fragment is resumed; the article view itself is
        // the scroll listener.
        articleView.binding.scrollView.viewTreeObserver.addOnScrollChangedListener(articleView)
    }

    override fun onPause() {
        super.onPause()
        val articleView = binding!!.viewArticle
        articleView.binding.scrollView.viewTreeObserver.removeOnScrollChangedListener(articleView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view starts a fresh load, so the article reloads whenever the view is
        // recreated.
        loadArticle()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val articleView = binding!!.viewArticle
        val articleBinding = articleView.binding
        // The web view's listener is cleared and its loading stopped before the binding is
        // dropped.
        articleBinding.articleWebView.setListener(null)
        articleBinding.articleWebView.stopLoading()
        articleBinding.scrollView.viewTreeObserver.removeOnScrollChangedListener(articleView)
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated without attaching it to the container; the fragment manager adds
        // the returned view itself.
        val viewTreeRoot = inflater.inflate(
            R.layout.fragment_hckb_article,
            container,
            false
        )

        // view_article is required: a layout without it fails here, with the resource name in the
        // message.
        val articleView = ViewBindings.findChildViewById<HcArticleView>(viewTreeRoot, R.id.view_article)
            ?: throw NullPointerException(
                "Missing required view with ID: " + viewTreeRoot.resources.getResourceName(R.id.view_article)
            )
        // The root must be a FrameLayout, and it is passed for two of the binding's three
        // constructor arguments.
        val rootLayout = viewTreeRoot as FrameLayout

        binding = FragmentHckbArticleBinding(
            rootLayout,
            articleView,
            rootLayout
        )

        return rootLayout
    }
}
