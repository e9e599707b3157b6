/*
 * Builds the knowledge-base sign-in view model, whose single dependency, the sign-in use case, is
 * resolved from the Koin scope; the parameters are unused.
 */
package com.synevik.library.di

import com.synevik.library.repository.use_cases.HcSignInKbUseCase
import com.synevik.library.ui.screens.knowledge_base.restrictions.HcKbAuthenticationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class KbAuthenticationViewModelFactory: (Scope, ParametersHolder) -> HcKbAuthenticationViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HcKbAuthenticationViewModel {
        return HcKbAuthenticationViewModel(
            signInKbUseCase = scope.get(HcSignInKbUseCase::class)
        )
    }
}
