/*
 * Hosts the knowledge-base screens as child fragments in one container, switching between the
 * categories list, category details, articles and an authentication screen as those children
 * report clicks back through their listener callbacks. After the view is created it asks the view
 * model for the config and reacts to configState: Loaded builds the toolbar menu and opens the
 * first screen, LocaleChanged refreshes the children, and Error routes to authentication or shows
 * an error placeholder. Every screen switch ends in showCurrentScreen, which leaves only the top
 * child visible and then either reloads the config (after authentication) or re-checks the locale.
 * Titles and menu groups reported by children are cached per key so the toolbar can be restored
 * when the screen below comes back.
 */
package com.synevik.library.ui.screens.knowledge_base.base

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import com.tornelin.widget.AvatarDrawable
import com.synevik.library.R
import com.synevik.library.base.BaseFragment
import com.synevik.library.databinding.FragmentHcBaseArticleDataBinding
import com.synevik.library.ui.models.knowledge_base.KbCategory
import com.synevik.library.ui.models.knowledge_base.KbSection
import com.synevik.library.ui.screens.knowledge_base.article.HcKbArticleFragment
import com.synevik.library.ui.screens.knowledge_base.categories.details.HcKbCategoryDetailsFragment
import com.synevik.library.ui.screens.knowledge_base.categories.list.HcKbCategoriesFragment
import com.synevik.library.ui.screens.knowledge_base.restrictions.HcKbAuthenticationFragment
import com.synevik.library.ui.screens.url.HcUrlWrapper
import com.synevik.library.utils.bottom_menu.BottomMenuController
import com.synevik.library.utils.bottom_menu.BottomMenuDataItem
import com.synevik.library.utils.constants.isValidId
import com.synevik.library.utils.dialog.showBottomMenu
import com.synevik.library.ui.screens.knowledge_base.article.ArticleMenuListener
import com.synevik.library.utils.extensions.AccessRestrictionException
import com.synevik.library.utils.extensions.PasswordRequiredException
import com.synevik.library.utils.extensions.clearBackStack
import com.synevik.library.utils.extensions.contrastColor
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.extensions.loadFont
import com.synevik.library.utils.extensions.openUrl
import com.synevik.library.utils.extensions.replaceFragment
import com.synevik.library.utils.hcKoin
import com.synevik.library.utils.views.toolbar.simple.HcToolbarMenuItem
import com.synevik.library.utils.views.toolbar.simple.HcToolbarSimple
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf
import org.koin.mp.KoinPlatformTools
import top.defaults.drawabletoolbox.DrawableBuilder
import top.defaults.drawabletoolbox.LayerDrawableBuilder

/**
 * Implements the listeners of all four child screen types, so each child it adds reports its
 * navigation, title, locale and authentication events straight back to this host.
 */
class HcKbBaseFragment : BaseFragment(),
    HcKbArticleFragment.Listener,
    HcKbCategoriesFragment.Listener,
    HcKbCategoryDetailsFragment.Listener,
    HcKbAuthenticationFragment.Listener {

    interface Listener : BaseFragment.Listener

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while attached.
     */
    var listener: Listener? = null

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below assumes the view
     * exists at that moment.
     */
    var binding: FragmentHcBaseArticleDataBinding? = null

    val viewModel: HcKbBaseViewModel by viewModel()

    /**
     * Filled by onArticleOpened and read by onTitleChanged; keys may be null, and an unseen key
     * yields an empty title.
     */
    val titlesByKey: MutableMap<String?, String?> = mutableMapOf()
    /**
     * Read by onTitleChanged with -1 as the group when the key was never reported.
     */
    val menuGroupsByKey: MutableMap<String?, Int> = mutableMapOf()

    val urlWrapper: HcUrlWrapper by lazy(KoinPlatformTools.defaultLazyMode()) {
        val parameters: ParametersDefinition = { parametersOf(this) }
        val component: Any = this
        // Resolve from the fragment's own Koin scope if it has one, otherwise from the SDK's Koin instance
        if (component is KoinScopeComponent) {
            component.scope.get<HcUrlWrapper>(null, parameters)
        } else {
            hcKoin().get<HcUrlWrapper>(null, parameters)
        }
    }
    /**
     * Created once and attached to urlWrapper only when the Loaded state has an article URL but no
     * valid article id.
     */
    val urlListener: HcUrlWrapper.Listener by lazy {
        object : HcUrlWrapper.Listener {
            /**
             * A resolved URL opens the article in-app, passing its locale on to openArticle, which
             * keeps it only when force-apply is set.
             */
            override fun onParsed(url: String?, articleId: Int, originalUrl: String, localeCode: String?) {
                openArticle(articleId = articleId, localeCode = localeCode)
                binding!!.placeholderView.hide()
            }

            override fun onUnparsed(url: String) {
                context?.openUrl(url)
            }

            /**
             * Hides the loader and hands the URL to context.openUrl unless it equals the URL this
             * fragment was created with, so a failing start URL is not handed out again.
             */
            override fun handleError(url: String): Boolean {
                binding!!.placeholderView.hide()
                val chatUrl = arguments?.getString(ARG_ARTICLE_URL)
                if (url != chatUrl) {
                    context?.openUrl(url)
                }

                return true
            }

            override fun onLoading() {
                binding!!.placeholderView.showLoading(true)
            }

            override fun onFinished() {
                binding!!.placeholderView.hide()
            }
        }
    }

    companion object {
        private const val ARG_ARTICLE_URL = "article_url"
        private const val ARG_ARTICLE_NAME = "article_name"
        private const val ARG_TYPE = "type"
        private const val ARG_PICKER_MODE = "picker_mode"
        private const val ARG_HOME_BUTTON_VISIBLE = "home_button_visible"
        private const val ARG_FORCE_APPLY_LOCALE_FROM_URL = "force_apply_locale_from_url"

        private const val TYPE_CATEGORIES = "type_categories"
        private const val TYPE_PREVIEW = "type_preview"

        /**
         * Serves as the menu item id for the language button, the key of its icon in the toolbar's
         * menuIcons and the value matched in onMenuItemClick.
         */
        private const val KEY_LANGUAGES = 500

        /**
         * Picker mode and "article_id" are not put here, so fragments from this factory read them
         * as false and -1; the article name is stored as null, which later gives an empty toolbar
         * title.
         */
        fun newInstance(
            articleUrl: String?,
            isCategories: Boolean,
            forceApplyLocale: Boolean,
            homeButtonVisible: Boolean = false
        ): HcKbBaseFragment {
            return HcKbBaseFragment().apply {
                arguments = bundleOf(
                    ARG_ARTICLE_URL to articleUrl,
                    ARG_ARTICLE_NAME to null,
                    ARG_TYPE to if (isCategories) TYPE_CATEGORIES else TYPE_PREVIEW,
                    ARG_HOME_BUTTON_VISIBLE to homeButtonVisible,
                    ARG_FORCE_APPLY_LOCALE_FROM_URL to forceApplyLocale,
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity is taken first, then a parent fragment implementing Listener replaces
        // it, so the parent wins when both qualify.
        if (context is Listener) {
            listener = context
        }
        (parentFragment as? Listener)?.let { listener = it }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentHcBaseArticleDataBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onBeforeViewsCreated() {
        // Observing with viewLifecycleOwner ties the subscription to this view, so a recreated
        // view observes again without duplicate callbacks.
        viewModel.configState.observe(viewLifecycleOwner, ::onConfigStateChanged)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the config load whose states drive onConfigStateChanged; onAuthenticated and
        // showCurrentScreen call it again.
        viewModel.loadConfig()
        enableBackPressed(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun initViews() {
        // Arguments missing or false both give false.
        val isPickerMode = arguments?.getBoolean(ARG_PICKER_MODE) == true
        val isHomeButtonVisible = this.arguments?.getBoolean(ARG_HOME_BUTTON_VISIBLE) == true

        binding!!.hcBrandingView.apply {
            // Branding starts hidden when the chats config disables it; onScrolled only toggles it
            // while branding is enabled.
            visibility = if (!viewModel.getSdkConfigUseCase.buildChatsConfig().isShowBranding) View.GONE else View.VISIBLE
            setOnClickListener { openBrandingLink() }
        }

        binding!!.toolbar.apply {
            // Bundle.getString returns the default for a null value, so the null stored by
            // newInstance becomes "".
            title = arguments?.getString(ARG_ARTICLE_NAME, "").orEmpty()
            setHomeButtonVisible(isHomeButtonVisible)
            if (isPickerMode) {
                setHomeIcon(R.drawable.hc_ic_toolbar_close)
            } else {
                setHomeIcon(R.drawable.hc_ic_back_btn)
            }
            // Clears the parent's back stack rather than the child stack of this fragment.
            onHomeClick = { parentFragmentManager.clearBackStack() }
            // The config may not be loaded yet, so hasLanguages is false here; the Loaded state
            // calls setupToolbarMenu again to add the language button once the languages are
            // known.
            setupToolbarMenu(this, isPickerMode)
            // Item 1 is the close button added to group 3; an id not listed here does nothing.
            onMenuItemClick = {
                when (it) {
                    HcToolbarMenuItem.menuButton().itemId -> showArticleMenu()
                    KEY_LANGUAGES -> KbBaseFragmentCallback(this@HcKbBaseFragment, 0).invoke(KEY_LANGUAGES)

                    1 -> requireActivity().finish()
                }
            }
        }
    }

    override fun initObservers() {
        val tm = themeController
        val themeInfo = tm.theme
        // Both the child container background and the branding/toolbar colors come from the same
        // theme, so a theme change needs this method to run again.
        val videoColor = themeInfo.getColor("chatArea.backgroundColor")

        binding!!.fragmentContainer.setBackgroundColor(videoColor)

        binding!!.toolbar.apply {
            titleGravity = HcToolbarSimple.TitleGravity.START
            applyTheme(tm)
        }
        binding!!.placeholderView.applyTheme(tm)
        binding!!.hcBrandingView.setTheme(themeInfo)
    }

    private fun onConfigStateChanged(state: HcKbConfigViewState) {
        // Every state except Loading first clears the placeholder, so Error can show its own
        // message on a clean view.
        if (state !is HcKbConfigViewState.Loading) {
            binding!!.placeholderView.hide()
        }

        when (state) {
            HcKbConfigViewState.Loading -> binding!!.placeholderView.showLoading(true)
            HcKbConfigViewState.LocaleChanged -> {
                updateToolbarIcon()
                // Only children implementing KbRefreshableFragment are refreshed; others keep
                // their content from the old locale.
                childFragmentManager.fragments
                    .mapNotNull { it as? KbRefreshableFragment }
                    .forEach { it.refresh() }
            }

            is HcKbConfigViewState.Loaded -> {
                val isPickerMode = arguments?.getBoolean(ARG_PICKER_MODE) ?: false
                // Defaults to -1 when absent, and openArticle runs only if isValidId accepts the
                // value; otherwise an article URL, when present, is resolved asynchronously
                // through urlWrapper.
                val articleId = arguments?.getInt("article_id", -1) ?: -1
                val articleUrl = arguments?.getString(ARG_ARTICLE_URL)
                // A missing type falls back to categories, so only TYPE_PREVIEW skips the
                // categories list.
                val type = arguments?.getString(ARG_TYPE, TYPE_CATEGORIES) ?: TYPE_CATEGORIES

                setupToolbarMenu(binding!!.toolbar, isPickerMode)

                if (type == TYPE_CATEGORIES) {
                    showCategories(title = viewModel.config?.headerText)
                }

                if (articleId.isValidId()) openArticle(articleId, null)
                else if (articleUrl != null) {
                    urlWrapper.listener = urlListener
                    urlWrapper.parseUrl(this, articleUrl)
                }

                updateToolbarIcon()
            }

            is HcKbConfigViewState.Error -> {
                // A password error opens the authentication screen with type 0 and an access
                // restriction with type 1; onAuthenticated then reloads the config.
                when (state.e) {
                    is PasswordRequiredException -> onItemClicked(0)
                    is AccessRestrictionException -> onItemClicked(1)
                    else -> binding!!.placeholderView.showError(R.string.hc_error_loading_data, null, null)
                }
            }
        }
    }

    fun updateToolbarIcon() {
        val theme = themeController
        // The badge text is the current locale code upper-cased, for example "en" becomes "EN".
        val key = viewModel.getLocaleUseCase.buildLocale().code.uppercase()
        // A custom main color wins; otherwise the toolbar background color is used as the badge
        // fill, and the text and border take its contrast color.
        val iconColor = if (theme.theme.usesCustomMainColor) theme.theme.mainColor else {
            theme.colorDelegate.colorFor("toolbarArea.backgroundColor")
        }
        val bgColor = contrastColor(iconColor)
        val size = requireContext().dpToPx(22)
        val strokeWidth = requireContext().dpToPx(1)
        val cornerRadius = requireContext().dpToPx(4)

        val bgDrawable = DrawableBuilder()
            .size(size)
            .rectangle()
            .strokeWidth(strokeWidth)
            .strokeColor(bgColor)
            .cornerRadius(cornerRadius)
            .build()

        val avatarDrawable = AvatarDrawable.Builder()
            .size(size)
            .backgroundColor(iconColor)
            .volumetricType(AvatarDrawable.Volumetric.NONE)
            .placeholder {
                // The text is sized from the badge, for example a 66 px badge gives 26.4 px text.
                textSize = size / 2.5f
                text = key
                textColor = bgColor
                typeface = loadFont(requireContext(), R.font.hc_rubik_medium_final)
            }
            .build()

        // Layers are drawn in order, so the filled badge lies under the rounded, stroked border.
        val multiLayerDrawable = LayerDrawableBuilder()
            .add(avatarDrawable)
            .add(bgDrawable)
            .build()

        val drawable = DrawableBuilder()
            .baseDrawable(multiLayerDrawable)
            .build()

        with(binding!!.toolbar) {
            // Storing the icon covers menus built later; the lines after patch a language button
            // that is already on screen.
            menuIcons[KEY_LANGUAGES] = drawable

            // Assumes the container's child views follow the order of the current group's items,
            // so the index found in the items picks the view; the bounds check skips the update
            // when no such view exists.
            val items = menu[currentGroup] ?: return
            val index = items.indexOfFirst { it.itemId == KEY_LANGUAGES }
            if (index >= 0 && index <= container.childCount - 1) {
                container.getChildAt(index).findViewById<ImageView>(R.id.icon)
                    .setImageDrawable(drawable)
            }
        }
    }

    /**
     * Uses slide-up animations, unlike the right-to-left slide of deeper screens.
     */
    private fun showCategories(title: String?) {
        val fragment = HcKbCategoriesFragment().apply {
            arguments = bundleOf("title" to title)
        }
        childFragmentManager.replaceFragment(
            R.id.fragmentContainer,
            fragment,
            "HcKbCategoriesFragment",
            R.anim.hc_slide_up_in,
            R.anim.hc_slide_up_out,
        )
        showCurrentScreen()
    }

    override fun onTitleChanged(key: String?) {
        // After a back press the screen now on top shows again (opening a screen hid it).
        childFragmentManager.fragments.lastOrNull()?.view?.visibility = View.VISIBLE
        binding!!.toolbar.apply {
            title = titlesByKey[key] ?: ""
            showMenuGroup(menuGroupsByKey[key] ?: -1)
            // Reads the same key as ARG_HOME_BUTTON_VISIBLE; the home button also shows whenever
            // nested screens exist.
            val isHomeButtonVisible = this@HcKbBaseFragment.arguments
                ?.getBoolean("home_button_visible") == true

            setHomeButtonVisible(this@HcKbBaseFragment.hasNestedScreens() || isHomeButtonVisible)
        }
    }

    override fun onSectionClicked(section: KbSection) {
        // A section opens the details screen of its parent category with that section selected.
        showSection(categoryId = section.parentId, sectionId = section.id)
    }

    override fun onCategoryClicked(category: KbCategory) {
        showCategory(id = category.id, title = category.title)
    }

    override fun onArticleSelected(id: Int) {
        openArticle(articleId = id, localeCode = null)
    }

    /**
     * Uses the hc_stay animation for both directions, so the authentication screen appears without
     * sliding.
     */
    override fun onItemClicked(type: Int) {
        childFragmentManager.replaceFragment(
            R.id.fragmentContainer,
            HcKbAuthenticationFragment().apply { arguments = bundleOf(ARG_TYPE to type) },
            "HcKbAuthenticationFragment",
            R.anim.hc_stay,
            R.anim.hc_stay,
        )
        showCurrentScreen()
    }

    override fun onAuthenticated() {
        viewModel.loadConfig()
    }

    override fun onLocaleChanged(code: String) {
        val oldCode = viewModel.localeCode
        // Applies the code if it differs from the stored one, or if the stored one has drifted
        // from the locale the use case now builds; for example stored "en", given "de" saves "de"
        // and emits LocaleChanged, while "en" with an "en" locale does nothing.
        if (code != oldCode || viewModel.localeCode != viewModel.getLocaleUseCase.buildLocale().code) {
            viewModel.setKbLocaleUseCase.setKbLocale(code)
            viewModel.localeCode = code
            // Setting the LiveData value directly requires the main thread and runs
            // onConfigStateChanged, which refreshes children and the badge.
            viewModel.configState.value = HcKbConfigViewState.LocaleChanged
        }
    }

    override fun onArticleOpened(key: String?, title: String?, menuGroup: Int) {
        val isHomeButtonVisible = this.arguments?.getBoolean(ARG_HOME_BUTTON_VISIBLE) == true

        binding!!.toolbar.apply {
            setTitleNoAnim(title)
            setHomeButtonVisible(hasNestedScreens() || isHomeButtonVisible)
            showMenuGroup(menuGroup)
        }

        // Caches the title and group under the key so onTitleChanged can restore them after the
        // screen above is popped.
        titlesByKey[key] = title
        menuGroupsByKey[key] = menuGroup
    }

    override fun onArticleLoaded(articleUrl: String) {
    }

    override fun onScrolled(translationY: Float) {
        if (viewModel.getSdkConfigUseCase.buildChatsConfig().isShowBranding) {
            // Branding shows only past 0.95, for example 1.0 shows it and 0.5 hides it.
            binding!!.hcBrandingView.visibility = if (translationY > 0.95f) View.VISIBLE else View.GONE
        }
    }

    fun showCurrentScreen() {
        // Posted to the main looper, so the visibility pass runs after the current message and
        // sees the child list as it stands then; only the last child stays visible.
        Handler(Looper.getMainLooper()).post {
            val fragments = childFragmentManager.fragments
            fragments.forEachIndexed { index, f ->
                f.view?.visibility = if (index == fragments.lastIndex) View.VISIBLE else View.GONE
            }
        }
        // If an authentication screen is present the config is reloaded and the child back stack
        // cleared; otherwise onLocaleChanged re-checks the current locale, which does nothing when
        // it has not changed.
        val authenticationFragment = childFragmentManager
            .findFragmentByTag("HcKbAuthenticationFragment") as HcKbAuthenticationFragment?
        if (authenticationFragment != null) {
            viewModel.loadConfig()
            childFragmentManager.clearBackStack()
        } else onLocaleChanged(viewModel.getLocaleUseCase.buildLocale().code)
    }

    private fun showSection(categoryId: Int, sectionId: Int) {
        // The title is passed as null here, while showCategory passes the category title with -1
        // as the section.
        val fragment = HcKbCategoryDetailsFragment.newInstance(categoryId, sectionId, null)

        childFragmentManager.replaceFragment(
            R.id.fragmentContainer,
            fragment,
            "HcKbCategoryDetailsFragment",
            R.anim.hc_slide_in_right,
            R.anim.hc_slide_out_left,
        )
        showCurrentScreen()
    }

    private fun showCategory(id: Int, title: String?) {
        val fragment = HcKbCategoryDetailsFragment.newInstance(id, -1, title)
        childFragmentManager.replaceFragment(
            R.id.fragmentContainer,
            fragment,
            "HcKbCategoryDetailsFragment",
            R.anim.hc_slide_in_right,
            R.anim.hc_slide_out_left,
        )
        showCurrentScreen()
    }

    fun openArticle(articleId: Int, localeCode: String?) {
        // The locale from the URL is kept only with force-apply set; for example a parsed "de"
        // without the flag opens the article with a null locale.
        val localeCode = if (arguments?.getBoolean(ARG_FORCE_APPLY_LOCALE_FROM_URL) == true) {
            localeCode
        } else null

        childFragmentManager.replaceFragment(
            R.id.fragmentContainer,
            HcKbArticleFragment.newInstance(articleId = articleId, locale = localeCode),
            "HcKbArticleFragment",
            R.anim.hc_slide_in_right,
            R.anim.hc_slide_out_left,
        )
        showCurrentScreen()
    }

    fun setupToolbarMenu(simple: HcToolbarSimple, isPickerMode: Boolean) {
        // The language button appears only with more than one language, for example ["en", "de"]
        // shows it and ["en"] does not; a null config counts as none.
        val hasLanguages = viewModel.config?.languages.orEmpty().size > 1

        // Picker mode builds group 1 empty, group 2 with the done item 200, and group 3 with close
        // and done; the normal mode puts the article menu button where picker mode has done.
        if (isPickerMode) {
            simple.menu(1, emptyList(), simple.menu.isEmpty())
            simple.menu(
                group = 2, items = ArrayList<HcToolbarMenuItem>().apply {
                    if (hasLanguages) add(HcToolbarMenuItem(itemId = KEY_LANGUAGES, icon = R.drawable.hc_ic_kb_globe, priority = 28))
                    add(HcToolbarMenuItem(itemId = 200, icon = R.drawable.hc_ic_done, priority = 28))
                },
                showTitle = false,
            )
            simple.menu(
                group = 3, items = ArrayList<HcToolbarMenuItem>().apply {
                    if (hasLanguages) add(HcToolbarMenuItem(itemId = KEY_LANGUAGES, icon = R.drawable.hc_ic_kb_globe, priority = 28))
                    add(HcToolbarMenuItem(itemId = 1, icon = R.drawable.hc_ic_close, priority = 60))
                    add(HcToolbarMenuItem(itemId = 200, icon = R.drawable.hc_ic_done, priority = 28))
                },
                showTitle = simple.menu.isEmpty(),
            )
        } else {
            val menuItem = HcToolbarMenuItem.menuButton()
            val isMenuEmpty = simple.menu.isEmpty()
            simple.menu[1] = listOf(menuItem)
            // Group 1 is shown right away only when the toolbar had no menu before this call;
            // otherwise the group already shown is kept.
            if (isMenuEmpty) {
                simple.showMenuGroup(1)
            }
            simple.menu(
                group = 2, items = ArrayList<HcToolbarMenuItem>().apply {
                    if (hasLanguages) add(HcToolbarMenuItem(itemId = KEY_LANGUAGES, icon = R.drawable.hc_ic_kb_globe, priority = 28))
                    add(HcToolbarMenuItem.menuButton())
                },
                showTitle = false,
            )
            simple.menu(
                group = 3, items = ArrayList<HcToolbarMenuItem>().apply {
                    if (hasLanguages) add(HcToolbarMenuItem(itemId = KEY_LANGUAGES, icon = R.drawable.hc_ic_kb_globe, priority = 28))
                    add(HcToolbarMenuItem(itemId = 1, icon = R.drawable.hc_ic_close, priority = 60))
                    add(HcToolbarMenuItem.menuButton())
                },
                showTitle = simple.menu.isEmpty(),
            )
        }
    }

    fun showArticleMenu() {
        // Does nothing unless an article screen is among the children; its context may be null,
        // which then also leaves the menu title null.
        val fragment = childFragmentManager.findFragmentByTag("HcKbArticleFragment") as HcKbArticleFragment?
        fragment ?: return

        BottomMenuController.Menu.Builder().apply {
            title = fragment.context?.getString(R.string.hc_copy_link_to_article)
            setItems(
                arrayListOf(
                    BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.COPY_ARTICLE_LINK),
                    BottomMenuDataItem.fromAction(BottomMenuDataItem.Action.SHARE),
                )
            )
        }.build().let { menu ->
            showBottomMenu(fragment.context, menu, fragment.themeController, ArticleMenuListener(fragment))
        }
    }
}
