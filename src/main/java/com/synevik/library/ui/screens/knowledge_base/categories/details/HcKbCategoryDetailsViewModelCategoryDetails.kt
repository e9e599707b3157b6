/*
 * Loads one category in the view model's coroutine scope, maps it to detail blocks, and publishes
 * the blocks plus a view state for the fragment to observe.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.details

import com.synevik.library.repository.models.mappers.categories.CategoryDetailBlockMapper
import kotlinx.coroutines.launch

internal fun HcKbCategoryDetailsViewModel.getCategoryDetails(
    categoryId: Int
) = launch {
    try {
        detailsViewState.value = HcKbCategoryDetailsViewState.Loading
        val category = getKbCategoryUseCase.execute(categoryId)
        val detailBlocks = CategoryDetailBlockMapper.toDetailBlocks(category)

        // The blocks are set before the state changes to Loaded or LoadedEmpty.
        details.value = detailBlocks
        if (detailBlocks.isEmpty()) {
            detailsViewState.value = HcKbCategoryDetailsViewState.LoadedEmpty
        } else {
            detailsViewState.value = HcKbCategoryDetailsViewState.Loaded
        }
    } catch (e: Exception) {
        detailsViewState.value = HcKbCategoryDetailsViewState.Error(e)
    }
}
