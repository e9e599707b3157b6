/*
 * Builds two item-decoration strategies for one RecyclerView, one around the categories adapter
 * and one around the search adapter, each adapter serving as the MarginItemDecoration.Listener.
 * Both are created at construction and share the same view and theme, while strategy holds
 * whichever one a caller selects.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.list.helpers

import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.R
import com.synevik.library.utils.theme_controller.CardTitleDescriptionTheme
import com.synevik.library.ui.screens.knowledge_base.categories.list.adapters.CategoriesAdapter
import com.synevik.library.ui.screens.knowledge_base.categories.list.adapters.SearchAdapter
import com.synevik.library.utils.extensions.contrastColor
import com.synevik.library.utils.views.divider.MarginItemDecoration

class RecyclerInitializerHelper(
    internal val recyclerView: RecyclerView,
    theme: CardTitleDescriptionTheme,
    private val categoriesAdapter: CategoriesAdapter,
    private val searchAdapter: SearchAdapter
) {

    /**
     * Uses the categories adapter as the decoration listener, with grouping on.
     */
    internal val categoriesStrategy = Strategy(
        view = recyclerView,
        theme = theme,
        listener = categoriesAdapter,
        withGrouping = true
    )

    /**
     * Uses the search adapter as the decoration listener, with grouping off.
     */
    internal val searchStrategy = Strategy(
        view = recyclerView,
        theme = theme,
        listener = searchAdapter,
        withGrouping = false
    )

    /**
     * Starts null, meaning no strategy is selected until a caller assigns one.
     */
    internal var strategy: Strategy? = null

    class Strategy(
        view: RecyclerView,
        theme: CardTitleDescriptionTheme,
        val listener: MarginItemDecoration.Listener,
        withGrouping: Boolean
    ) {

        init {
            theme.backgroundColor.contrastColor
            view.context.resources.getDimensionPixelSize(R.dimen.hc_kb_category_list_divider_height)
        }

        /**
         * Each strategy gets its own decoration instance, built from that strategy's listener.
         */
        val itemDecoration = MarginItemDecoration(listener, true)
    }
}
