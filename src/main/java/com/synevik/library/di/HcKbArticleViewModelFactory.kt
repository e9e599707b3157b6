/*
 * Builds the knowledge-base article view model by resolving its five use cases from the Koin
 * scope, as a function type that can serve directly as a definition body.
 */
package com.synevik.library.di

import com.synevik.library.repository.use_cases.HcGetAgentUseCase
import com.synevik.library.repository.use_cases.HcGetKbArticleUseCase
import com.synevik.library.repository.use_cases.HcGetKbLocaleUseCase
import com.synevik.library.repository.use_cases.HcRateArticleUseCase
import com.synevik.library.repository.use_cases.HcUpdateArticleViewersUseCase
import com.synevik.library.ui.screens.knowledge_base.article.HcKbArticleViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class HcKbArticleViewModelFactory: (Scope, ParametersHolder) -> HcKbArticleViewModel {
    /**
     * The parameters holder is never read; the constructor receives only use cases looked up by
     * their class.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): HcKbArticleViewModel {
        return HcKbArticleViewModel(
            getKbArticleUseCase = scope.get(HcGetKbArticleUseCase::class),
            getKbLocaleUseCase = scope.get(HcGetKbLocaleUseCase::class),
            getAgentUseCase = scope.get(HcGetAgentUseCase::class),
            rateArticleUseCase = scope.get(HcRateArticleUseCase::class),
            updateArticleViewersUseCase = scope.get(HcUpdateArticleViewersUseCase::class)
        )
    }
}
