/*
 * Handles taps on search results. It hides the keyboard and clears the search focus first, then
 * sends the item to the fragment's listener by kind: an article by its id, a category or a section
 * as the object itself.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.list

import com.synevik.library.ui.models.knowledge_base.KbSearchItem
import com.synevik.library.ui.screens.knowledge_base.categories.list.adapters.SearchAdapter
import com.synevik.library.utils.extensions.hideKeyboard

class SearchAdapterListener(
    private val fragment: HcKbCategoriesFragment
) : SearchAdapter.Listener {

    override fun onItemClick(item: KbSearchItem) {
        fragment.context?.hideKeyboard(null)
        // Clearing focus right after hiding the keyboard keeps the field from holding focus while
        // the next screen opens.
        fragment.binding.searchView.clearFocus()
        when (item) {
            is KbSearchItem.Article -> {
                fragment.listener?.onArticleSelected(item.article.id)
            }
            is KbSearchItem.Category -> {
                fragment.listener?.onCategoryClicked(item.category)
            }
            is KbSearchItem.Section -> {
                fragment.listener?.onSectionClicked(item.section)
            }
        }
    }
}
