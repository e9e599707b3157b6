/*
 * Keeps an in-memory, ordered list of the user's payment cards and exposes streams derived from
 * it, such as the main card and whether it needs a CVV. Every change to the list is sent as a
 * Command through a serialized publish relay. A scan in init folds these commands into a list,
 * sorts it, and pushes it into a behavior relay that all readers observe. Repository calls that
 * add, delete, link or select cards pass the server result through and send the matching command
 * only on success. Base-cache error states and OTP-required failures replace the list with an
 * empty one.
 */
package io.zendaro.client.domain.cache

import com.gojuno.koptional.Optional
import com.gojuno.koptional.Some
import com.gojuno.koptional.rxjava3.filterSome
import com.gojuno.koptional.toOptional
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.PaymentCard
import io.zendaro.client.data.network.errors.MasterpassOTPRequiredException
import io.zendaro.client.data.repository.MasterpassRepo
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.PaymentRepo
import io.zendaro.client.data.repository.toResult
import io.zendaro.client.models.CardStamp
import io.zendaro.client.models.MasterpassToken
import io.zendaro.client.models.PaymentCardData
import io.zendaro.client.models.UserCountry
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.operators.mixed.SingleFlatMapObservable
import io.reactivex.rxjava3.kotlin.addTo
import com.gojuno.koptional.toNullable

interface PaymentCardCache : BaseCache {
    fun cardRelay(): Relay<List<PaymentCard>>
    fun hasPayableCard(): Observable<Boolean>
    fun observeMainCard(): Observable<Optional<PaymentCard>>
    fun removeCard(stamp: CardStamp)
    fun isMainCardCvvRequired(): Observable<Boolean>
    fun authMasterpass(): SingleFlatMapObservable<*, *>
    fun deletePaymentCard(card: PaymentCard): Observable<OpResult<Unit>>
    fun deleteMasterpassCard(card: PaymentCard): Observable<OpResult<Unit>>
    fun addCardByToken(token: String): Observable<OpResult<PaymentCard>>
    fun setLoading(isLoading: Boolean)
    fun setVerified(stamp: CardStamp)
    fun setMainCard(cardStamp: CardStamp): Observable<OpResult<Unit>>
    fun attachCvv(card: PaymentCard, cvv: String): Observable<OpResult<PaymentCard>>
    fun addNewCard(card: PaymentCardData, country: UserCountry): Observable<OpResult<PaymentCard>>

    class Impl(
        disposable: CompositeDisposable,
        private val paymentRepo: PaymentRepo,
        private val masterpassRepo: MasterpassRepo,
        private val userCache: UserCache
    ) : PaymentCardCache, BaseCache.Impl(disposable) {
        // Serialized so that accept may be called concurrently from different repository callbacks
        // without breaking the scan's one-at-a-time folding.
        private val commands: Relay<Command> = PublishRelay.create<Command>().toSerialized()
        // Starts with an empty list, so new subscribers get a value at once and later ones get the
        // latest sorted list.
        private val cards: Relay<List<PaymentCard>> =
            BehaviorRelay.createDefault<List<PaymentCard>>(emptyList()).toSerialized()

        // Emits None when no card has isMain, and emits again only when the main card value
        // changes by equality, not on every list update.
        private val mainCard = cards
            .map { cards -> cards.firstOrNull { it.isMain }.toOptional() }
            .distinctUntilChanged()
        private val hasPayableCardFlow = mainCard.map { it is Some }
        // Is true only when a main card exists and its cvvStatus equals 2; with no main card the
        // result is false.
        private val mainCardCvvRequiredFlow = mainCard.map { card ->
            card.toNullable()?.cvvStatus == 2
        }

        override fun cardRelay(): Relay<List<PaymentCard>> = cards

        // The !! checks throw before any request is made if the card has no masterpass token or
        // stamp; the local Remove is sent only after the server reports success.
        override fun deleteMasterpassCard(card: PaymentCard) =
                paymentRepo.deleteMasterpassCard(card.masterpassToken!!.value, card.stamp!!.value)
                    .doOnNext { if (it is OpResult.Success) commands.accept(Command.Remove(card.stamp!!)) }
                    .map {
                        // Rebuilds the result so the success payload becomes Unit, while a failure
                        // keeps its retryable unchanged.
                        when (it) {
                            is OpResult.Success -> OpResult.Success(Unit)
                            is OpResult.Failure -> OpResult.Failure(it.retryable)
                        }
                    }

        override fun hasPayableCard() = hasPayableCardFlow

        override fun observeMainCard(): Observable<Optional<PaymentCard>> = mainCard

        // Changes only the local list; no repository call is made.
        override fun removeCard(stamp: CardStamp) {
            commands.accept(Command.Remove(stamp))
        }

        // The scan keeps its own unsorted accumulator, seeded with an empty list. skip(1) drops
        // that seed so the empty seed is not pushed as a real update. Sorting ranks the main card
        // 0, other cards 1 and inactive cards 2. sortedBy is stable, so [A inactive, B, C main]
        // becomes [C, B, A].
        init {
            // Each command is applied to the current card list, which is then kept sorted
            commands.scan(emptyList<PaymentCard>()) { list, command ->
                when (command) {
                    is Command.Add -> list + command.value
                    is Command.Attach ->
                        list.filterNot { it.masterpassToken == command.token } + command.value
                    is Command.SetMain -> list.map { it.copy(isMain = it.stamp == command.stamp) }
                    is Command.SetVerified -> list.map {
                        // Verification is only ever added, never cleared, and the matching stamp
                        // becomes the sole main card; an unknown stamp leaves no card main.
                        it.copy(
                            isVerified = it.isVerified || it.stamp == command.stamp,
                            isMain = it.stamp == command.stamp
                        )
                    }
                    is Command.Remove -> {
                        // Promotion uses the accumulator's order, not the sorted display order.
                        // Removing main M from [M, X, Y] gives [X main, Y]. A stamp that is not
                        // found still promotes the first card if none is main.
                        val remaining = list.filterNot { it.stamp == command.stamp }.toMutableList()
                        // Promote the first remaining card when the main card was removed
                        if (remaining.isNotEmpty() && remaining.none { it.isMain }) {
                            remaining[0] = remaining[0].copy(isMain = true)
                        }
                        remaining
                    }
                    is Command.Replace -> command.list
                }
            }
                .skip(1)
                .map { cards -> cards.sortedBy { if (it.isMain) 0 else if (it.isInactive()) 2 else 1 } }
                .distinctUntilChanged()
                .subscribe(cards)
                .addTo(disposable)

            // Any error state clears the cached cards
            retryState.filterSome()
                .map { Command.Replace(emptyList()) }
                .subscribe(commands)
                .addTo(disposable)
        }

        // extraArgument must be a Boolean, or the cast throws. When it is true, the call waits for
        // the user's city, loads saved cards and empties the cache on an OTP-required failure.
        // When it is false, paymentRepo.paymentCards is returned directly.
        override fun fetchData(extraArgument: Any): Observable<OpResult<List<PaymentCard>>> =
            if (extraArgument as Boolean)
                userCache.user
                    .waitForUserCityToContinue()
                    .flatMapObservable {
                        paymentRepo.savedPaymentCards.doOnNext { result ->
                            if (result is OpResult.Failure && result.retryable.cause is MasterpassOTPRequiredException) {
                                commands.accept(Command.Replace(emptyList()))
                            }
                        }
                    }
            else paymentRepo.paymentCards

        override fun onRefreshed(data: Any, refreshTag: Any) {
            // The unchecked cast assumes the refreshed data is the card list returned by
            // fetchData.
            val cards = data as List<PaymentCard>
            AppLog.logDebug("[Cache] Payment cards are refreshed (${cards.size})")
            commands.accept(Command.Replace(cards))
        }

        override fun isMainCardCvvRequired() = mainCardCvvRequiredFlow

        // The Masterpass login starts only after the user's city is available. Its result is
        // converted with toResult.
        override fun authMasterpass(): SingleFlatMapObservable<*, *> = userCache.user
            .waitForUserCityToContinue()
            .flatMapObservable { masterpassRepo.logInMasterpass().toResult() } as SingleFlatMapObservable<*, *>

        // A card without a stamp throws here. On success the local copy is removed, which may
        // promote another card to main.
        override fun deletePaymentCard(card: PaymentCard) =
            paymentRepo.deletePaymentCard(card.stamp!!.value)
                .doOnNext { if (it is OpResult.Success) commands.accept(Command.Remove(card.stamp!!)) }
                .map {
                    when (it) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(it.retryable)
                    }
                }

        // Base state is cleared first, and then the card list is emptied through the same command
        // pipeline.
        override fun clear() {
            super.clear()
            commands.accept(Command.Replace(emptyList()))
        }

        // The fetched card is appended and then placed by the sort; the list is not checked for an
        // existing copy.
        override fun addCardByToken(token: String) =
            userCache.user
                .waitForUserCityToContinue()
                .flatMapObservable { paymentRepo.getPaymentCard(token) }
                .doOnNext { if (it is OpResult.Success) commands.accept(Command.Add(it.value)) }

        // Forwards the flag unchanged to the base cache's refreshRequestRelay.
        override fun setLoading(isLoading: Boolean) {
            refreshRequestRelay.accept(isLoading)
        }

        override fun setVerified(stamp: CardStamp) {
            commands.accept(Command.SetVerified(stamp))
        }

        // The fetched card's data is ignored. Only a successful response counts, and then the
        // stamp is marked main locally.
        override fun setMainCard(cardStamp: CardStamp): Observable<OpResult<Unit>> =
            paymentRepo.getPaymentCardByStamp(cardStamp.value)
                .doOnNext { if (it is OpResult.Success) commands.accept(Command.SetMain(cardStamp)) }
                .map {
                    when (it) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(it.retryable)
                    }
                }

        // The first doOnNext empties the cache on an OTP-required failure. The second, on success,
        // replaces any card with the same Masterpass token by the card the server returned.
        override fun attachCvv(card: PaymentCard, cvv: String) =
            userCache.user
                .waitForUserCityToContinue()
                .flatMapObservable { paymentRepo.linkPaymentCard(card.masterpassToken!!.value, cvv) }
                .doOnNext { result ->
                    if (result is OpResult.Failure && result.retryable.cause is MasterpassOTPRequiredException) {
                        commands.accept(Command.Replace(emptyList()))
                    }
                }
                .doOnNext { result ->
                    if (result is OpResult.Success) {
                        commands.accept(Command.Attach(card.masterpassToken!!, result.value))
                    }
                }

        // The card is tokenized for the given country, and a successful result is appended to the
        // local list.
        override fun addNewCard(card: PaymentCardData, country: UserCountry) =
            userCache.user
                .waitForUserCityToContinue()
                .flatMapObservable { paymentRepo.tokenizePaymentCard(card, country) }
                .doOnNext { if (it is OpResult.Success) commands.accept(Command.Add(it.value)) }

        // Each variant must have a branch in the scan's exhaustive when, so a new command needs a
        // matching list change there.
        sealed class Command {
            data class Add(val value: PaymentCard) : Command()
            data class Attach(val token: MasterpassToken, val value: PaymentCard) : Command()
            data class Remove(val stamp: CardStamp) : Command()
            data class Replace(val list: List<PaymentCard>) : Command()
            data class SetMain(val stamp: CardStamp) : Command()
            data class SetVerified(val stamp: CardStamp) : Command()
        }
    }
}
