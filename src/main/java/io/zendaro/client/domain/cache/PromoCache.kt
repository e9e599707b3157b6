/*
 * Keeps an in-memory list of the user's promos and exposes reactive filtered views of it. Every
 * change enters as a Command on the commands relay. A scan folds each command into the current
 * list and pushes each new distinct list into a behavior relay that starts empty. The active,
 * certificate, package, subscription, valid and free-ride streams are all derived from that relay.
 * Refreshes and clear() send Replace, while each successful repository call sends Update with the
 * returned promo.
 */
package io.zendaro.client.domain.cache

import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.toOptional
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.data.network.dto.Promo
import io.zendaro.client.data.network.dto.PromoTemplate
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.PromoRepo
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.common.DeviceManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

interface PromoCache : BaseCache {

    val activePromo: Observable<Optional<Promo>>
    val validPromo: Observable<Optional<Promo>>

    val packages: Observable<List<Promo>>
    val subscriptions: Observable<List<Promo>>

    val hasFreeRide: Observable<Boolean>

    val certificates: Observable<List<Promo>>

    fun fetchPromoByCode(code: String): Observable<OpResult<Promo>>

    fun addPromoCode(code: String): Observable<OpResult<Unit>>

    fun deletePromoCode(code: String): Observable<OpResult<Unit>>

    fun purchasePromo(templateId: Long, kind: PromoTemplate.Kind, paymentMethodId: String?): Observable<OpResult<Promo>>

    class Impl(
        disposable: CompositeDisposable,
        private val repo: PromoRepo,
        private val userCache: UserCache,
        private val timeFacade: TimeFacade,
        private val deviceManager: DeviceManager,
        private val analytics: Analytics
    ) : BaseCache.Impl(disposable), PromoCache {

        override fun fetchData(tag: Any) = repo.activePromos

        override fun onRefreshed(data: Any, refreshTag: Any) {
            // The cast checks only that data is a List, because element types are erased at
            // runtime.
            data as List<Promo>
            AppLog.logDebug("[Cache] Promo-codes are refreshed (${data.size})")
            // Replace drops every promo merged earlier by Update, so the refreshed list becomes
            // the whole cache.
            commands.accept(Command.Replace(data))
        }

        override fun clear() {
            super.clear()
            // Emptying the list after the base clear makes every derived stream report no promos.
            commands.accept(Command.Replace(emptyList()))
        }

        override fun fetchPromoByCode(code: String): Observable<OpResult<Promo>> {
            // Failures pass through untouched, and only a Success is merged into the cache.
            return repo.claimPromo(code)
                .doOnNext {
                    if (it is OpResult.Success) {
                        commands.accept(Command.Update(it.value))
                    }
                }
        }

        override fun addPromoCode(code: String): Observable<OpResult<Unit>> {
            // The device id is resolved first, and activation starts only after it arrives.
            return deviceManager.deviceId
                .flatMapObservable { deviceId -> repo.activatePromo(code = code, deviceId = deviceId) }
                .doOnNext {
                    if (it is OpResult.Success) {
                        val promo = it.value

                        // The cache is updated before the analytics event, so subscribers see the
                        // promo even if tracking fails later in the chain.
                        commands.accept(Command.Update(promo))

                        // A free start is a free unlock, a free ride a free-rides promo.
                        val certificateType = when (promo.type) {
                            Promo.Type.FreeUnlocks -> "Start"
                            Promo.Type.FreeRides -> "Ride"
                            Promo.Type.Discount -> "Discount"
                        }
                        analytics.trackEvent(Analytics.Event.CertificateAdded, Analytics.Param.Type to certificateType)
                    }
                }
                .map {
                    // Callers get no promo back; only the success state and the retryable flag
                    // survive the mapping.
                    when (it) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(it.retryable)
                    }
                }
        }

        override fun deletePromoCode(code: String): Observable<OpResult<Unit>> {
            return repo.previewPromo(code = code)
                .doOnNext {
                    if (it is OpResult.Success) {
                        // The returned promo is merged by code like any other Update, so its entry
                        // is replaced in place and not removed from the list.
                        commands.accept(Command.Update(promo = it.value))
                    }
                }
                .map {
                    when (it) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(it.retryable)
                    }
                }
        }

        override fun purchasePromo(
            templateId: Long,
            kind: PromoTemplate.Kind,
            paymentMethodId: String?
        ): Observable<OpResult<Promo>> {
            // The template purchase starts only once the user stream passes
            // waitForUserCityToContinue, and paymentMethodId is sent as cardStamp even when null.
            return userCache.user
                .waitForUserCityToContinue()
                .flatMapObservable {
                    repo.getPromoFromTemplate(
                        promoTemplateId = templateId,
                        kind = kind,
                        cardStamp = paymentMethodId
                    )
                }
                .doOnNext {
                    if (it is OpResult.Success) {
                        commands.accept(Command.Update(it.value))
                    }
                }
        }

        // Declared before init, so it is already set when init subscribes the scan to it.
        // toSerialized lets accept be called from several threads while the scan still receives
        // one command at a time.
        private val commands: Relay<Command> = PublishRelay.create<Command>()
            .toSerialized()

        override val activePromo: Observable<Optional<Promo>>

        override val certificates: Observable<List<Promo>>

        override val packages: Observable<List<Promo>>

        override val subscriptions: Observable<List<Promo>>

        override val validPromo: Observable<Optional<Promo>>

        override val hasFreeRide: Observable<Boolean>

        init {
            // The empty default gives each new subscriber a list at once, before any refresh.
            val source = BehaviorRelay.createDefault<List<Promo>>(emptyList())
                .toSerialized()

            // This picks the first promo valid at the moment the list changes. It is not
            // re-evaluated as time passes while the list stays the same.
            activePromo = source.map { list -> list.find { it.isValidAt(timeFacade) }.toOptional() }

            // Certificates are the promos with no kind, as opposed to packages and subscriptions.
            certificates = source.map { list -> list.filter { it.kind == null } }

            packages = source.map { list -> list.filter { it.kind == PromoTemplate.Kind.Package } }

            subscriptions = source.map { list -> list.filter { it.kind == PromoTemplate.Kind.Subscription } }

            // Update swaps in a promo with the same code (or prepends a new one); Replace sets the whole list
            commands
                .scan(emptyList<Promo>()) { cachedPromos, command ->
                    when (command) {
                        is Command.Update -> {
                            // If several entries share a code, only the last one is replaced. For
                            // example, [A(x), B(y)] with Update B'(y) gives [A, B'], while Update
                            // C(z) gives [C, A, B'].
                            val oldIndex = cachedPromos.indexOfLast { it.code == command.promo.code }
                            if (oldIndex >= 0) {
                                // Copying leaves the previous list untouched, so
                                // distinctUntilChanged compares against an unchanged earlier
                                // value.
                                cachedPromos.toMutableList().apply {
                                    set(oldIndex, command.promo)
                                }
                            } else {
                                // After this, skip(1) drops the scan's empty seed, and
                                // distinctUntilChanged suppresses lists equal to the last one,
                                // such as an Update carrying an identical promo.
                                listOf(command.promo) + cachedPromos
                            }
                        }
                        is Command.Replace -> command.values
                    }
                }
                .skip(1)
                .distinctUntilChanged()
                .subscribe(source)
                .addTo(disposable)

            // Only certificates are considered, and they must also be visible. replayingShare
            // shares one upstream subscription and replays the latest value to late subscribers.
            validPromo = certificates
                .map { cachedPromos ->
                    cachedPromos
                        .find { it.isVisible && it.isValidAt(time = timeFacade) }
                        .toOptional()
                }
                .replayingShare()

            hasFreeRide = activePromo
                .map {
                    val promo = (it as? Some)?.value
                    // This is true when the active promo is of type FreeRides or still has a
                    // positive freeRideCount. For example, a Discount promo with freeRideCount 2
                    // counts, and with 0 it does not.
                    promo != null && (promo.type == Promo.Type.FreeRides || promo.freeRideCount > 0)
                }
                .distinctUntilChanged()
                .replayingShare()
        }

        // Replace sets the whole list, and Update merges one promo by code.
        sealed class Command {
            data class Replace(val values: List<Promo>) : Command()
            data class Update(val promo: Promo) : Command()
        }
    }
}
