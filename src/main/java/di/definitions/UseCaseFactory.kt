/*
 * Builds one of five chat-related use cases for Koin, choosing the type by the fixed factoryIndex
 * and pulling its repositories from the scope passed to each call.
 */
package di.definitions

import com.synevik.library.di.rootPackagePrefix
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.use_cases.HcEndChatUseCase
import com.synevik.library.repository.use_cases.HcRateChatUseCase
import com.synevik.library.repository.use_cases.HcSaveScreenTagUseCase
import com.synevik.library.repository.use_cases.HcSendCustomerEventUseCase
import com.synevik.library.repository.use_cases.HcSetChatReadStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory definition; [factoryIndex] selects which use case is built.
 */
class UseCaseFactory(
    val factoryIndex: Int
) : (Scope, ParametersHolder) -> Any {

    /**
     * Dependencies are resolved from the given scope on every call, and a new use case is
     * constructed each time, so nothing is cached between calls.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val prefix = rootPackagePrefix
        return when (factoryIndex) {
            // Index 0 needs only CustomerRepository, while index 1 also takes HcRemoteRepository.
            0 -> HcSaveScreenTagUseCase(
                scope.get<CustomerRepository>()
            )

            1 -> HcSendCustomerEventUseCase(
                scope.get<CustomerRepository>(),
                scope.get<HcRemoteRepository>()
            )

            2 -> HcEndChatUseCase(
                scope.get<HcRemoteRepository>()
            )

            // Any index other than 0 to 3, such as 4, 7 or -1, reaches the else branch and builds
            // HcSetChatReadStateUseCase.
            3 -> HcRateChatUseCase(scope.get<HcRemoteRepository>())

            else -> HcSetChatReadStateUseCase(
                scope.get<HcRemoteRepository>()
            )
        }
    }
}
