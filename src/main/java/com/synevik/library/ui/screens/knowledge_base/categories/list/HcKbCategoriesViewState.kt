/*
 * Load states the categories screen moves through; Error carries the exception that the view model
 * caught while loading or searching.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.list

import com.synevik.library.base.view_state.BaseViewState

sealed class HcKbCategoriesViewState : BaseViewState {
    data object Loading : HcKbCategoriesViewState()
    data object Loaded : HcKbCategoriesViewState()
    data object LoadedEmpty : HcKbCategoriesViewState()
    class Error(val exception: Exception) : HcKbCategoriesViewState()
}
