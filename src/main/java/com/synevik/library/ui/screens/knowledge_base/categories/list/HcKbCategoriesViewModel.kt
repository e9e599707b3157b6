/*
 * Fetches knowledge base categories and search results through use cases and publishes them, with
 * a load state, in three LiveData fields that the screen observes. Each call launches its own
 * coroutine and sets viewState to Loading, then to Loaded once the data is stored, or to Error
 * wrapping the caught exception.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.list

import androidx.lifecycle.MutableLiveData
import com.synevik.library.base.BaseViewModel
import com.synevik.library.repository.use_cases.HcGetKbCategoriesUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.repository.use_cases.HcSearchKbUseCase
import com.synevik.library.ui.models.knowledge_base.KbCategory
import com.synevik.library.ui.models.knowledge_base.KbSearchItem
import kotlinx.coroutines.launch

class HcKbCategoriesViewModel(
    val searchKbUseCase: HcSearchKbUseCase,
    val getKbCategoriesUseCase: HcGetKbCategoriesUseCase,
    val getSdkConfigUseCase: HcGetSdkConfigUseCase
) : BaseViewModel() {

    /**
     * Both calls write to this field and can run at the same time, so whichever of them finishes
     * last sets the state that stays.
     */
    val viewState = MutableLiveData<HcKbCategoriesViewState>()
    val categories = MutableLiveData<List<KbCategory>>()
    val searchResults = MutableLiveData<List<KbSearchItem>>()

    fun loadCategories() {
        launch {
            try {
                viewState.value = HcKbCategoriesViewState.Loading
                categories.value = getKbCategoriesUseCase.getCategories()
                viewState.value = HcKbCategoriesViewState.Loaded
            } catch (exception: Exception) {
                // On failure, categories keeps its previous list, unlike searchResults.
                viewState.value = HcKbCategoriesViewState.Error(exception)
            }
        }
    }

    fun search(query: String) {
        launch {
            try {
                viewState.value = HcKbCategoriesViewState.Loading
                searchResults.postValue(searchKbUseCase.searchKb(query))
                viewState.value = HcKbCategoriesViewState.Loaded
            } catch (exception: Exception) {
                // A failed search clears the previous results
                searchResults.postValue(emptyList())
                viewState.value = HcKbCategoriesViewState.Error(exception)
            }
        }
    }

}
