package com.synevik.library.ui.screens.knowledge_base.categories.list.helpers

import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.core.options.theme.HCTheme
import com.synevik.library.ui.screens.knowledge_base.categories.list.adapters.CategoriesAdapter
import com.synevik.library.ui.screens.knowledge_base.categories.list.adapters.SearchAdapter
import com.synevik.library.utils.extensions.contrastColor
import com.synevik.library.utils.views.divider.MarginItemDecoration

/**
 * Holds one decoration strategy for each adapter that can fill the same RecyclerView. Categories
 * are grouped and search results are not.
 */
class RecyclerInitializerHelper(
    private val recyclerView: RecyclerView,
    theme: HCTheme.CardTitleDescriptionTheme,
    private val categoriesAdapter: CategoriesAdapter,
    private val searchAdapter: SearchAdapter
) {

    private val categoriesStrategy = Strategy(
        view = recyclerView,
        theme = theme,
        listener = categoriesAdapter,
        withGrouping = true
    )

    private val searchStrategy = Strategy(
        view = recyclerView,
        theme = theme,
        listener = searchAdapter,
        withGrouping = false
    )

    /**
     * Stays null until one of the two strategies is chosen.
     */
    private var strategy: Strategy? = null

    class Strategy(
        view: RecyclerView,
        theme: HCTheme.CardTitleDescriptionTheme,
        val listener: MarginItemDecoration.Listener,
        withGrouping: Boolean
    ) {

        init {
            theme.backgroundColor.contrastColor
            view.context.resources.getDimensionPixelSize(R.dimen.hc_kb_category_list_divider_height)
        }

        /**
         * Each strategy builds its own decoration, with its adapter as the margin listener.
         */
        val decoration = MarginItemDecoration(listener, true, 24)
    }
}
