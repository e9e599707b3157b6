package com.synevik.library.ui.screens.knowledge_base.categories.list

import com.synevik.library.ui.screens.knowledge_base.categories.list.adapters.CategoriesAdapter
import com.synevik.library.ui.screens.knowledge_base.categories.list.adapters.SearchAdapter
import com.synevik.library.ui.screens.knowledge_base.categories.list.helpers.RecyclerInitializerHelper
import com.synevik.library.utils.theme_controller.cardTitleDescriptionTheme

class CategoriesFragmentProvider(private val fragment: HcKbCategoriesFragment) {
    /**
     * Built lazily on first use, because requireContext throws until the fragment is attached.
     */
    val categoriesAdapter = lazy {
        CategoriesAdapter(
            fragment.requireContext(),
            fragment.viewModel.getSdkConfigUseCase.buildChatsConfig().isShowBranding,
            fragment.themeController.cardTitleDescriptionTheme(),
            CategoriesAdapterListener(fragment)
        )
    }

    val searchAdapter = lazy {
        SearchAdapter(
            fragment.requireContext(),
            fragment.viewModel.getSdkConfigUseCase.buildChatsConfig().isShowBranding,
            fragment.themeController.cardTitleDescriptionTheme(),
            SearchAdapterListener(fragment)
        )
    }

    /**
     * First access needs a live view binding, or the binding!! throws. It also creates both
     * adapters. Built again for a new view of the fragment (e.g. one created again after
     * onDestroyView), which the adapters then move to from the old one.
     */
    val recyclerInitializerHelper = object : Lazy<RecyclerInitializerHelper> {
        private var helper: RecyclerInitializerHelper? = null

        override val value: RecyclerInitializerHelper
            get() = helper?.takeIf { it.recyclerView === fragment.binding!!.recyclerView }
                ?: RecyclerInitializerHelper(
                    fragment.binding!!.recyclerView,
                    fragment.themeController.cardTitleDescriptionTheme(),
                    fragment.categoriesAdapterLazy.value,
                    fragment.searchAdapterLazy.value
                ).also { helper?.recyclerView?.adapter = null; helper = it }

        override fun isInitialized() = helper != null
    }

    // A blank query shows the category list again instead of searching
    val inputEditTextCallback: (String) -> Unit =
        { query: String ->
            if (query.isBlank()) {
                fragment.reloadCategories()
            } else {
                fragment.viewModel.search(query)
            }
        }


    /**
     * The offset is forwarded only when a listener is set. Otherwise it is dropped.
     */
    val scrollToTopCallback: (Float) -> Unit = { offset: Float ->
        fragment.listener?.onScrolled(offset)
    }

    val reloadCategories: () -> Unit = {
        fragment.reloadCategories()
    }
}
