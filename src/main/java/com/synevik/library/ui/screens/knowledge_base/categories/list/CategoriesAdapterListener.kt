/*
 * Forwards a category tapped in the categories list to the host listener of the given fragment, or
 * drops it when none is attached.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.list

import com.synevik.library.ui.models.knowledge_base.KbCategory
import com.synevik.library.ui.screens.knowledge_base.categories.list.adapters.CategoriesAdapter

class CategoriesAdapterListener(
    private val fragment: HcKbCategoriesFragment
) : CategoriesAdapter.Listener {

    override fun onCategoryClick(category: KbCategory) {
        fragment.listener?.onCategoryClicked(category)
    }
}
