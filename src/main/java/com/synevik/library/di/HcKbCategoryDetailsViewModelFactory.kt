/*
 * Builds the category details view model from the SDK config and single-category use cases
 * resolved from the Koin scope.
 */
package com.synevik.library.di

import com.synevik.library.repository.use_cases.HcGetKbCategoryUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.ui.screens.knowledge_base.categories.details.HcKbCategoryDetailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class HcKbCategoryDetailsViewModelFactory: (Scope, ParametersHolder) -> HcKbCategoryDetailsViewModel {
    /**
     * Nothing is taken from the parameters holder; both arguments come from scope lookups by
     * class.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HcKbCategoryDetailsViewModel {
        return HcKbCategoryDetailsViewModel(
            getSdkConfigUseCase = scope.get(HcGetSdkConfigUseCase::class),
            getKbCategoryUseCase = scope.get(HcGetKbCategoryUseCase::class)
        )
    }
}
