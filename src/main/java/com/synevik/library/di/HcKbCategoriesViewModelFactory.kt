/*
 * Builds the knowledge-base categories view model, giving it the search, category listing and SDK
 * config use cases from the Koin scope.
 */
package com.synevik.library.di

import com.synevik.library.repository.use_cases.HcGetKbCategoriesUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.repository.use_cases.HcSearchKbUseCase
import com.synevik.library.ui.screens.knowledge_base.categories.list.HcKbCategoriesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class HcKbCategoriesViewModelFactory: (Scope, ParametersHolder) -> HcKbCategoriesViewModel {
    /**
     * The arguments are named, so their order here need not follow the constructor's; the
     * parameters holder is ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HcKbCategoriesViewModel {
        return HcKbCategoriesViewModel(
            searchKbUseCase = scope.get(HcSearchKbUseCase::class),
            getKbCategoriesUseCase = scope.get(HcGetKbCategoriesUseCase::class),
            getSdkConfigUseCase = scope.get(HcGetSdkConfigUseCase::class)
        )
    }
}
