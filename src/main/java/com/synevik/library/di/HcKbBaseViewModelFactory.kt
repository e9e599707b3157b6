/*
 * Builds the knowledge-base base view model from four use cases resolved from the Koin scope. The
 * SDK config use case is the same type that the chats-list, categories and media picker factories
 * request.
 */
package com.synevik.library.di

import com.synevik.library.repository.use_cases.HcGetKbConfigUseCase
import com.synevik.library.repository.use_cases.HcGetKbLocaleUseCase
import com.synevik.library.repository.use_cases.HcGetSdkConfigUseCase
import com.synevik.library.repository.use_cases.HcSetKbLocaleUseCase
import com.synevik.library.ui.screens.knowledge_base.base.HcKbBaseViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class HcKbBaseViewModelFactory: (Scope, ParametersHolder) -> HcKbBaseViewModel {
    /**
     * Each scope.get looks up by class alone with no qualifier, so only unqualified definitions of
     * these types match; the parameters are unused.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HcKbBaseViewModel {
        return HcKbBaseViewModel(
            getKbLocaleUseCase = scope.get(HcGetKbLocaleUseCase::class),
            getKbConfigUseCase = scope.get(HcGetKbConfigUseCase::class),
            setKbLocaleUseCase = scope.get(HcSetKbLocaleUseCase::class),
            getSdkConfigUseCase = scope.get(HcGetSdkConfigUseCase::class)
        )
    }
}
