/*
 * States of a category screen; LoadedEmpty separates a category with no rows from Loaded, and
 * Error carries the exception.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.details

sealed class HcKbCategoryDetailsViewState {
    data object Loading : HcKbCategoryDetailsViewState()
    data object Loaded : HcKbCategoryDetailsViewState()
    data object LoadedEmpty : HcKbCategoryDetailsViewState()
    class Error(val e: Exception) : HcKbCategoryDetailsViewState()
}
