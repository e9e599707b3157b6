/*
 * Shows the knowledge-base categories and swaps the same list to search results while the user
 * types a query. The view model feeds three observers: categories, search results and a load state
 * that drives the placeholder view. Switching lists replaces the adapter and the item decoration
 * through the shared recycler helper, whose current strategy also records which list is visible. A
 * refresh asked for while results are showing is held in a flag and run only once the query is
 * cleared. Taps and error outcomes go to a listener taken from the parent fragment or the host
 * activity.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.list

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.synevik.library.R
import com.synevik.library.base.BaseFragment
import com.synevik.library.databinding.FragmentHckbCategoriesBinding
import com.synevik.library.ui.models.knowledge_base.KbCategory
import com.synevik.library.ui.models.knowledge_base.KbSearchItem
import com.synevik.library.ui.models.knowledge_base.KbSection
import com.synevik.library.ui.screens.knowledge_base.base.KbFragmentListener
import com.synevik.library.ui.screens.knowledge_base.base.KbRefreshableFragment
import com.synevik.library.ui.screens.knowledge_base.categories.list.adapters.CategoriesAdapter
import com.synevik.library.ui.screens.knowledge_base.categories.list.adapters.SearchAdapter
import com.synevik.library.ui.screens.knowledge_base.categories.list.helpers.RecyclerInitializerHelper
import com.synevik.library.utils.extensions.AccessRestrictionException
import com.synevik.library.utils.extensions.MinInsetPaddingListener
import com.synevik.library.utils.extensions.PasswordRequiredException
import com.synevik.library.utils.extensions.attachScrollToProgress
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.extensions.hideKeyboard
import com.synevik.library.utils.extensions.contrastColor
import com.synevik.library.utils.extensions.dpToPxFloat
import com.synevik.library.utils.extensions.withAlpha
import com.synevik.library.utils.views.search_view.SearchScrollValueListener
import org.koin.androidx.viewmodel.ext.android.viewModel

class HcKbCategoriesFragment : BaseFragment(), KbRefreshableFragment {

    internal val viewModel by viewModel<HcKbCategoriesViewModel>()

    /**
     * The internal getters and the private delegated properties use the same provider delegates,
     * so helper classes in this package reach the same adapter instances as the fragment.
     */
    private val provider = CategoriesFragmentProvider(this)
    internal val categoriesAdapterLazy get() = provider.categoriesAdapter
    internal val searchAdapterLazy get() = provider.searchAdapter
    private val categoriesAdapter by provider.categoriesAdapter
    private val searchAdapter by provider.searchAdapter
    private val recyclerInitializer by provider.recyclerInitializerHelper

    private var _binding: FragmentHckbCategoriesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the non-null
     * assertion throws.
     */
    internal val binding: FragmentHckbCategoriesBinding get() = _binding!!

    /**
     * Set in onAttach and cleared in onDetach, so every call through it is null-safe.
     */
    internal var listener: Listener? = null

    // Set when a refresh is requested while search results are shown
    private var pendingReload = false

    override fun initViews() {
        val context = requireContext()

        val title = arguments?.getString("title").orEmpty()
        // The title comes from the fragment arguments and falls back to empty, as does a missing
        // fragment tag.
        listener?.onArticleOpened(tag.orEmpty(), title, 2)

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)

            setOnTouchListener(CategoriesTouchListener(this@HcKbCategoriesFragment))
            // Scrolling the list drops focus from the search field.
            attachScrollToProgress { binding.searchView.clearFocus() }
        }

        binding.searchView.apply {
            setAfterTextChangedListener(::onTextChangeListener)
            setEditorActionListener(EditorActionListener(context))
            setOnInputClickListener { }
            setOnFocusChangedListener { }
            onClearIconClick = ::onSearchClearIconClick

            binding.recyclerView.addOnScrollListener(
                SearchScrollValueListener(this.context.dpToPxFloat(50f)) {
                    translationY = it
                }
            )
        }
    }

    override fun onBeforeViewsCreated() {
        // Observers are tied to the view lifecycle, so they stop once the view is destroyed and
        // are registered again with the next view.
        viewModel.categories.observe(viewLifecycleOwner) { categories ->
            checkNotNull(_binding)
            categoriesAdapter.items.apply {
                clear()
                addAll(categories)
            }
            // The whole list is replaced, so the full data set is redrawn instead of individual
            // changes.
            categoriesAdapter.notifyDataSetChanged()

            recyclerInitializer.apply {
                val newStrategy = categoriesStrategy
                // The old decoration is removed before the new one is added; without this,
                // decorations would pile up with each swap between lists.
                strategy?.let { recyclerView.removeItemDecoration(it.itemDecoration) }
                recyclerView.addItemDecoration(newStrategy.itemDecoration)
                // Storing the strategy marks the categories list as visible, which is what refresh
                // checks.
                strategy = newStrategy
                recyclerView.adapter = categoriesAdapter
            }
        }

        viewModel.searchResults.observe(viewLifecycleOwner) { results ->
            val placeholderView = binding.placeholderView
            // An empty result list shows the search placeholder, but the adapter still gets the
            // header row.
            if (results.isEmpty()) {
                placeholderView.apply {
                    showMessage(
                        context.getString(R.string.hckb_search_placeholder_title),
                        context.getString(R.string.hckb_search_placeholder_desc),
                        R.drawable.hc_kb_placeholder_search
                    )
                }
            }
            searchAdapter.items.apply {
                clear()
                addAll(results)
                // The header is inserted last at index 0, so three results become four items with
                // the header first.
                add(0, SearchAdapter.Header)
            }
            searchAdapter.notifyDataSetChanged()

            recyclerInitializer.apply {
                val newStrategy = searchStrategy
                strategy?.let { recyclerView.removeItemDecoration(it.itemDecoration) }
                recyclerView.addItemDecoration(newStrategy.itemDecoration)
                strategy = newStrategy
                recyclerView.adapter = searchAdapter
            }
        }

        viewModel.viewState.observe(viewLifecycleOwner) {

            // Every state except Loading first hides the placeholder, so the error branch below
            // shows it again from a clean state.
            if (it !is HcKbCategoriesViewState.Loading) {
                binding.placeholderView.hide()
            }

            when (it) {
                HcKbCategoriesViewState.Loading -> {
                    binding.placeholderView.showLoading(true)
                }
                is HcKbCategoriesViewState.Error -> {
                    // Password and access errors are not shown here; they go to the listener as
                    // item type codes, and any other error shows the generic message.
                    when (it.exception) {
                        is PasswordRequiredException -> {
                            listener?.onItemClicked(
                                KB_ITEM_TYPE_ENTER_PASSWORD
                            )
                        }
                        is AccessRestrictionException -> {
                            listener?.onItemClicked(
                                KB_ITEM_TYPE_EXPIRED
                            )
                        }
                        else -> {
                            binding.placeholderView.showError(
                                R.string.hckb_unknown_error, null, null
                            )
                        }
                    }

                }
                else -> {
                }
            }
        }
    }

    override fun initObservers() {
        val theme = themeController.theme

        // These colours are read from the current theme by key.
        val backgroundColor = theme.getColor("chatArea.backgroundColor")
        val inputBackground =
            if (themeController.theme.usesCustomMainColor) Color.WHITE else theme.getColor("toolbarArea.backgroundColor")
        // The query and the icons read on the input's background.
        val onMainColor = contrastColor(inputBackground)
        val iconColor = onMainColor

        binding.apply {
            rootLayout.setBackgroundColor(backgroundColor)

            placeholderView.applyTheme(themeController)
            searchView.setIconTint(iconColor)
            searchView.setIconClearTint(iconColor)
            searchView.setTextColor(onMainColor)
            // The hint uses the same contrast colour at 60% alpha so it reads as lighter than
            // typed text.
            searchView.setHintColor(onMainColor.withAlpha(0.6f))
            searchView.setInputBackgroundColor(inputBackground)
        }
    }

    override fun refresh() {
        // The identity check tells whether the categories list is on screen. With search results,
        // or with no strategy set yet, the reload is deferred.
        if (recyclerInitializer.strategy === recyclerInitializer.categoriesStrategy) {
            viewModel.loadCategories()
        } else {
            pendingReload = true
        }
    }

    /**
     * With a deferred refresh this fetches categories again, and the categories observer then
     * swaps the list back. Otherwise it reuses the cached categories adapter without a fetch. The
     * keyboard is hidden in both cases.
     */
    internal fun reloadCategories() {
        if (pendingReload) {
            pendingReload = false
            viewModel.loadCategories()
        } else {
            recyclerInitializer.apply {
                val newStrategy = categoriesStrategy
                strategy?.let { recyclerView.removeItemDecoration(it.itemDecoration) }
                recyclerView.addItemDecoration(newStrategy.itemDecoration)
                strategy = newStrategy
                recyclerView.adapter = categoriesAdapter
            }
            binding.placeholderView.hide()
        }
        context?.hideKeyboard(null)
    }

    private fun onSearchClearIconClick() {
        reloadCategories()
    }

    private fun onTextChangeListener(text: String) {
        // Clearing the text returns to categories, and any other text starts a search on each
        // change.
        if (text.isEmpty()) {
            reloadCategories()
        } else {
            viewModel.search(text)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Listener) {
            listener = context
        }
        // The parent fragment is checked second, so it takes priority over an activity that also
        // implements the listener.
        if (parentFragment is Listener) {
            listener = parentFragment as Listener
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The view is not attached here; the fragment manager adds the returned root to the
        // container.
        _binding = FragmentHckbCategoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Window insets become padding on the content container.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.contentContainer,
            MinInsetPaddingListener(0)
        )
        // Categories are requested each time a new view is created.
        viewModel.loadCategories()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy, so binding throws until the next
        // onCreateView.
        _binding = null
    }

    companion object {
        /**
         * Codes passed to onItemClicked for the password and access errors.
         */
        const val KB_ITEM_TYPE_ENTER_PASSWORD = 0
        const val KB_ITEM_TYPE_EXPIRED = 1
    }


    /**
     * Implemented by the host activity or parent fragment to receive navigation events from this
     * screen.
     */
    interface Listener : KbFragmentListener {
        fun onCategoryClicked(category: KbCategory)
        fun onSectionClicked(section: KbSection)
        fun onArticleSelected(articleId: Int)
    }
}
