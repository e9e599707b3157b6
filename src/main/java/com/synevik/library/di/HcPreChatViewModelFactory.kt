/*
 * Builds the pre-chat form view model from the Koin scope, combining the pre-chat delegate with
 * the department loading and pre-chat data use cases.
 */
package com.synevik.library.di

import com.synevik.library.repository.use_cases.HcLoadDepartmentsUseCase
import com.synevik.library.repository.use_cases.HcPreChatDataUseCase
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.HCPreChatViewModel
import com.synevik.library.ui.screens.chat.delegates.PreChatDelegateImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class HcPreChatViewModelFactory : (Scope, ParametersHolder) -> HCPreChatViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HCPreChatViewModel {
        // The delegate is requested as the concrete PreChatDelegateImpl, which preChatModule
        // registers as a factory, so each view model built here gets its own delegate rather than
        // a shared one.
        return HCPreChatViewModel(
            preChatDelegate = scope.get(PreChatDelegateImpl::class),
            loadDepartmentsUseCase = scope.get(HcLoadDepartmentsUseCase::class),
            preChatDataUseCase = scope.get(HcPreChatDataUseCase::class)
        )
    }
}
