/*
 * Builds one use case per call. invoke switches on factoryId, casts p1 to a Koin Scope and asks
 * the scope for each repository that use case's constructor takes, with no qualifier and no
 * parameters (the two nulls). Ids 14 to 28 each map to one class. Nothing is cached here, so each
 * call constructs a new use case object.
 */
package app.di.factory

import com.synevik.library.repository.DraftMessagesRepositoryI
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.repository.use_cases.HcGetLastChatModelUseCase
import com.synevik.library.repository.use_cases.HcGetLastChatUrlUseCase
import com.synevik.library.repository.use_cases.HcObserveAllDraftMessagesUseCase
import com.synevik.library.repository.use_cases.HcObserveChatsStateCounterUseCase
import com.synevik.library.repository.use_cases.HcObserveDraftMessageUseCase
import com.synevik.library.repository.use_cases.HcSaveDraftMessageUseCase
import com.synevik.library.repository.use_cases.HcSaveLastChatIdUseCase
import com.synevik.library.repository.use_cases.HcSetAutoMessageClickedUseCase
import com.synevik.library.repository.use_cases.HcSetAutoMessageOpenedUseCase
import com.synevik.library.repository.use_cases.HcSetAutoMessageRepliedUseCase
import com.synevik.library.repository.use_cases.HcSetChatVisibleUseCase
import com.synevik.library.repository.use_cases.HcSetCustomerHaveChatsUseCase
import com.synevik.library.repository.use_cases.HcSetManualMessageClickedUseCase
import com.synevik.library.repository.use_cases.HcSetManualMessageOpenedUseCase
import com.synevik.library.repository.use_cases.HcSetManualMessageRepliedUseCase
import com.synevik.library.repository.use_cases.HcSetOrganizationOnlineUseCase
import org.koin.core.scope.Scope

/**
 * Koin bodies of the SDK's message, draft and chat-state use cases, chosen by [factoryId];
 * p1 is the scope, p2 (the parameters) is ignored.
 */
class MessageUseCaseFactory(
    @JvmField val factoryId: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Each branch casts p1 before it resolves anything, so a p1 that is not a Scope makes every
     * branch throw.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (factoryId) {
            // Ids 14, 15, 16, 18, 19 and 20 all resolve only HcRemoteRepository; they differ only
            // in which use case wraps it.
            14 -> {
                // From here on only the scope is used and p2 is ignored.
                val scope = p1 as Scope
                HcSetManualMessageClickedUseCase(scope.get<HcRemoteRepository>(HcRemoteRepository::class, null, null))
            }
            15 -> {
                val scope = p1 as Scope
                HcSetAutoMessageClickedUseCase(scope.get<HcRemoteRepository>(HcRemoteRepository::class, null, null))
            }
            16 -> {
                val scope = p1 as Scope
                HcSetManualMessageOpenedUseCase(scope.get<HcRemoteRepository>(HcRemoteRepository::class, null, null))
            }
            17 -> {
                val scope = p1 as Scope
                // Ids 17, 24, 25 and 28 resolve only InMemoryRepository.
                HcSetChatVisibleUseCase(scope.get<InMemoryRepository>(InMemoryRepository::class, null, null))
            }
            18 -> {
                val scope = p1 as Scope
                HcSetAutoMessageOpenedUseCase(scope.get<HcRemoteRepository>(HcRemoteRepository::class, null, null))
            }
            19 -> {
                val scope = p1 as Scope
                HcSetAutoMessageRepliedUseCase(scope.get<HcRemoteRepository>(HcRemoteRepository::class, null, null))
            }
            20 -> {
                val scope = p1 as Scope
                HcSetManualMessageRepliedUseCase(scope.get<HcRemoteRepository>(HcRemoteRepository::class, null, null))
            }
            21 -> {
                val scope = p1 as Scope
                // Ids 21 to 23 all resolve DraftMessagesRepositoryI by the interface type.
                HcSaveDraftMessageUseCase(scope.get<DraftMessagesRepositoryI>(DraftMessagesRepositoryI::class, null, null))
            }
            22 -> {
                val scope = p1 as Scope
                HcObserveDraftMessageUseCase(scope.get<DraftMessagesRepositoryI>(DraftMessagesRepositoryI::class, null, null))
            }
            23 -> {
                val scope = p1 as Scope
                HcObserveAllDraftMessagesUseCase(scope.get<DraftMessagesRepositoryI>(DraftMessagesRepositoryI::class, null, null))
            }
            24 -> {
                val scope = p1 as Scope
                HcObserveChatsStateCounterUseCase(scope.get<InMemoryRepository>(InMemoryRepository::class, null, null))
            }
            25 -> {
                val scope = p1 as Scope
                HcSetCustomerHaveChatsUseCase(scope.get<InMemoryRepository>(InMemoryRepository::class, null, null))
            }
            26 -> {
                val scope = p1 as Scope
                // Id 26 takes only CustomerRepository, while 27 below also needs DomainRepository.
                HcSaveLastChatIdUseCase(scope.get<CustomerRepository>(CustomerRepository::class, null, null))
            }
            27 -> {
                val scope = p1 as Scope
                // The arguments are resolved in constructor order, so a Scope without a
                // CustomerRepository definition fails before DomainRepository is asked for.
                HcGetLastChatUrlUseCase(
                    scope.get<CustomerRepository>(CustomerRepository::class, null, null),
                    scope.get<DomainRepository>(DomainRepository::class, null, null)
                )
            }
            28 -> {
                val scope = p1 as Scope
                HcSetOrganizationOnlineUseCase(scope.get<InMemoryRepository>(InMemoryRepository::class, null, null))
            }
            else -> {
                // Every id not matched above, including negative ones, builds
                // HcGetLastChatModelUseCase.
                val scope = p1 as Scope
                // The fallback resolves three repositories in order: SecureRepository, then
                // CustomerRepository, then InMemoryRepository. An unknown id therefore returns
                // this use case instead of failing.
                HcGetLastChatModelUseCase(
                    scope.get<SecureRepository>(SecureRepository::class, null, null),
                    scope.get<CustomerRepository>(CustomerRepository::class, null, null),
                    scope.get<InMemoryRepository>(InMemoryRepository::class, null, null)
                )
            }
        }
    }
}
