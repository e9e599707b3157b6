/*
 * Builds the URL parsing view model by resolving its one use case from the Koin scope, and ignores
 * any parameters passed at injection time.
 */
package com.synevik.library.di

import com.synevik.library.repository.use_cases.HcParseUrlUseCase
import com.synevik.library.ui.screens.url.HcParseUrlViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ParseUrlViewModelFactory: (Scope, ParametersHolder) -> HcParseUrlViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HcParseUrlViewModel {
        return HcParseUrlViewModel(
            parseUrlUseCase = scope.get(HcParseUrlUseCase::class)
        )
    }
}
