/*
 * Keeps a category's rows and the screen state in two separate LiveData, so the rows can stay in
 * place while the state moves between loading, loaded, empty and error. Both use cases are
 * internal, so only this module can reach them.
 */
package com.synevik.library.ui.screens.knowledge_base.categories.details

import androidx.lifecycle.MutableLiveData
import com.synevik.library.base.BaseViewModel
import com.synevik.library.repository.use_cases.HcGetKbCategoryUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.ui.models.knowledge_base.CategoryDetailBlock

/**
 * A category's sections and articles, as rows.
 */
class HcKbCategoryDetailsViewModel(
    internal val getSdkConfigUseCase: HcGetSdkConfigUseCase,
    internal val getKbCategoryUseCase: HcGetKbCategoryUseCase,
) : BaseViewModel() {

    internal val details = MutableLiveData<List<CategoryDetailBlock>>()
    internal val detailsViewState = MutableLiveData<HcKbCategoryDetailsViewState>()
}
