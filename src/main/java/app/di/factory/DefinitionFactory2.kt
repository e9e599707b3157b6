// Доступ к internal-объявлениям kotlin.coroutines и kotlinx.serialization (CombinedContext, serializersForParameters, parametrizedSerializerOrNull)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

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
import com.synevik.library.ui.screens.file_picker.models.MediaFile

import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.Promo
import io.zendaro.client.data.network.dto.PromoTemplate
import io.zendaro.client.domain.Formatter
import io.zendaro.client.domain.RideManager
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.domain.cache.PromoCache
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.domain.cache.UserSettingsCache
import io.zendaro.client.models.PhotoFlowType
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.platform.permission.PermissionManager
import io.zendaro.client.ui.photo.CameraPresenter
import io.zendaro.client.ui.preride.InsurancePresenter
import io.zendaro.client.ui.promo.buy.BuyPromoConfirmPresenter
import io.zendaro.client.ui.promo.subscriptions.cancel.CancelSubscriptionConfirmPresenter

import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KType

import kotlinx.coroutines.CopyableThreadContextElement
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializersForParameters

import org.koin.androidx.fragment.android.KoinFragmentFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Набор функций двух аргументов, выбираемых по [factoryId]:
 * фабрики Koin, свёртки CoroutineContext и построение сериализаторов для кэша.
 */
class DefinitionFactory2(
    @JvmField val factoryId: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Picks one behaviour by factoryId, and each call casts p1 and p2 to that branch's expected
     * types, so a mismatched argument throws ClassCastException. The else branch serves id 29 and
     * also any id outside 0..28, including negative ones.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (factoryId) {
            0 -> {
                // Koin factory pattern: p1 is the resolving Scope and p2 holds the caller's
                // parameters. Every dependency is fetched by class, with no qualifier and no extra
                // parameters, so each must already be defined in that scope.
                val scope = p1 as Scope
                val holder = p2 as ParametersHolder
                // The first caller parameter must be a PromoTemplate. An empty holder throws on
                // index 0 before any dependency is resolved.
                val promo = holder.values[0] as PromoTemplate
                BuyPromoConfirmPresenter(
                    promo,
                    scope.get<UserSettingsCache>(UserSettingsCache::class, null, null),
                    scope.get<PromoCache>(PromoCache::class, null, null),
                    scope.get<PaymentCardCache>(PaymentCardCache::class, null, null),
                    scope.get<AppSchedulers>(AppSchedulers::class, null, null),
                    scope.get<ResourceProvider>(ResourceProvider::class, null, null),
                    scope.get<Formatter>(Formatter::class, null, null)
                )
            }
            1 -> {
                val scope = p1 as Scope
                val holder = p2 as ParametersHolder
                // The first caller parameter must be a PhotoFlowType. The other four constructor
                // arguments come from the scope.
                val type = holder.values[0] as PhotoFlowType
                CameraPresenter(
                    type,
                    scope.get<PermissionManager>(PermissionManager::class, null, null),
                    scope.get<RideManager>(RideManager::class, null, null),
                    scope.get<AppSchedulers>(AppSchedulers::class, null, null),
                    scope.get<ResourceProvider>(ResourceProvider::class, null, null)
                )
            }
            2 -> {
                val scope = p1 as Scope
                val holder = p2 as ParametersHolder
                // The first caller parameter here is a Promo, which is a different type from the
                // PromoTemplate used in branch 0.
                val promo = holder.values[0] as Promo
                CancelSubscriptionConfirmPresenter(
                    promo,
                    scope.get<PromoCache>(PromoCache::class, null, null),
                    scope.get<AppSchedulers>(AppSchedulers::class, null, null),
                    scope.get<ResourceProvider>(ResourceProvider::class, null, null)
                )
            }
            3 -> {
                val scope = p1 as Scope
                val holder = p2 as ParametersHolder
                // The first caller parameter is unboxed to Boolean, so a null or non-Boolean value
                // fails the cast.
                val mode = holder.values[0] as Boolean
                InsurancePresenter(
                    mode,
                    scope.get<UserCache>(UserCache::class, null, null),
                    scope.get<AppSchedulers>(AppSchedulers::class, null, null)
                )
            }
            4 -> {
                // Both arguments are ignored, and a new KoinFragmentFactory is returned on every
                // call.
                KoinFragmentFactory()
            }
            // Сортировка файлов по убыванию значения a()
            5 -> {
                // Comparator: it returns p2.a() minus p1.a(). Example: if a() gives 5 for p1 and 3
                // for p2, the result is -2, so p1 sorts first and larger values come earlier.
                val file = p1 as MediaFile
                ((p2 as MediaFile).a() - file.a()).toInt()
            }
            6 -> {
                // Fold step for rendering a context. It begins with an empty accumulator, so the
                // first element gets no separator. Example: folding Job and Name from "" gives
                // "Job" and then "Job, Name".
                val acc = p1 as String
                val element = p2 as CoroutineContext.Element
                if (acc.isEmpty()) "$element" else "$acc, $element"
            }
            // Сложение контекстов: перехватчик всегда остаётся последним
            7 -> {
                // Fold step for context addition. p1 is the context built so far and p2 is the
                // next element being added.
                val result = p1 as CoroutineContext
                val colleagueAndElement = p2 as CoroutineContext.Element
                // Any element with the same key is removed first, so the incoming element replaces
                // it instead of being duplicated.
                val removed = result.minusKey(colleagueAndElement.key)
                if (removed === EmptyCoroutineContext) {
                    // Nothing else remains, so the element alone is the result and no combined
                    // wrapper is created.
                    colleagueAndElement
                } else {
                    // Any interceptor is found and moved to the outer, last position. The other
                    // elements keep their order, and the new element goes just before the
                    // interceptor.
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) CombinedContext(removed, colleagueAndElement) else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        // Example: the accumulator holds only Dispatcher and Name is added. Then
                        // left is empty, and the result is CombinedContext(Name, Dispatcher).
                        if (left === EmptyCoroutineContext) CombinedContext(colleagueAndElement, interceptor) else
                            CombinedContext(CombinedContext(left, colleagueAndElement), interceptor)
                    }
                }
            }
            8 -> {
                // Fold step that answers whether a context holds any CopyableThreadContextElement.
                // Once the accumulator is true it stays true. Starting from false, the result is
                // true only if at least one element is copyable.
                val wasInterceptor = p1 as Boolean
                val element = p2 as CoroutineContext.Element
                if (wasInterceptor || element is CopyableThreadContextElement<*>) true
                else false
            }
            9 -> {
                // Fold step that rebuilds a context element by element. Each copyable element is
                // swapped for the value returned by its copyForChild().
                val accumulator = p1 as CoroutineContext
                val element = p2 as CoroutineContext.Element
                if (element is CopyableThreadContextElement<*>) {
                    accumulator.plus(element.copyForChild())
                } else {
                    // Non-copyable elements are added back unchanged.
                    accumulator.plus(element)
                }
            }
            // Equality uses ==, so it delegates to p1's equals and treats two nulls as equal.
            10 -> p1 == p2
            11 -> {
                // Counter step. It adds one to an Int count, so a count at Int.MAX_VALUE wraps to
                // Int.MIN_VALUE.
                val count = p1 as Int
                count + 1
            }
            12 -> {
                // Builds a serializer for a generic class from its type arguments in p2. The
                // serializers for those arguments are looked up in an empty module.
                val kClass = p1 as KClass<Any>
                val types = p2 as List<KType>
                // The !! throws NullPointerException if no argument serializers are returned.
                val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
                // The result is null when no parametrized serializer exists for kClass. The lambda
                // reads types[0] only when it is invoked.
                kClass.parametrizedSerializerOrNull(serializers) { types[0].classifier }
            }
            13 -> {
                val kClass = p1 as KClass<Any>
                val types = p2 as List<KType>
                val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
                // Same lookup as branch 12, with the serializer wrapped to also accept null. The
                // safe call keeps a missing serializer as null instead of wrapping it.
                kClass.parametrizedSerializerOrNull(serializers) { types[0].classifier }?.nullable
            }
            14 -> {
                val scope = p1 as Scope
                // From here on, each use-case branch reads only the Scope in p1 and ignores p2.
                // This one builds on HcRemoteRepository.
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
                // This branch builds on InMemoryRepository rather than the remote repository used
                // by the message-status branches.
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
                // Branches 21 to 23 all take DraftMessagesRepositoryI from the scope.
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
                // This branch takes CustomerRepository.
                HcSaveLastChatIdUseCase(scope.get<CustomerRepository>(CustomerRepository::class, null, null))
            }
            27 -> {
                val scope = p1 as Scope
                // This branch needs two scope definitions, CustomerRepository and
                // DomainRepository.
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
                // The default branch is reached by id 29 and by every unmatched id. It needs
                // SecureRepository, CustomerRepository and InMemoryRepository to be resolvable.
                val scope = p1 as Scope
                HcGetLastChatModelUseCase(
                    scope.get<SecureRepository>(SecureRepository::class, null, null),
                    scope.get<CustomerRepository>(CustomerRepository::class, null, null),
                    scope.get<InMemoryRepository>(InMemoryRepository::class, null, null)
                )
            }
        }
    }
}
