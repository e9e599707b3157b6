/*
 * Drives a confirmation dialog for deleting one payment card, picking Masterpass or plain wording
 * and deletion from a feature flag and whether the card has a Masterpass token. All wiring happens
 * in onFirstViewAttach: Remove clicks feed a shared deletion stream, whose successes and Cancel
 * clicks close the view. Failures caused by MasterpassOTPRequiredException open phone
 * confirmation, other failures show an error, and clicks and results toggle progress and
 * cancellability. Every subscription goes into one CompositeDisposable that onDestroy disposes.
 */
package io.zendaro.client.ui.payment.remove

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.network.dto.PaymentCard
import io.zendaro.client.data.network.dto.User
import io.zendaro.client.data.network.errors.MasterpassOTPRequiredException
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.filterSuccess
import io.zendaro.client.domain.FeatureFlagManager
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.helpers.failureMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.addTo
import kotlin.Unit
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class RemoveCardConfirmPresenter(
    private val card: PaymentCard,
    private val userCache: UserCache,
    private val paymentCardCache: PaymentCardCache,
    private val featureFlags: FeatureFlagManager,
    private val schedulers: AppSchedulers,
    private val resources: ResourceProvider
) : MvpPresenter<RemoveCardConfirmView>() {

    /**
     * Collects every subscription made in onFirstViewAttach so that onDestroy can stop them all at
     * once.
     */
    private val disposables = CompositeDisposable()
    /**
     * The view pushes clicks into these relays; a PublishRelay replays nothing, so clicks sent
     * before onFirstViewAttach subscribes are lost.
     */
    val removeClicks = PublishRelay.create<Unit>()
    val cancelClicks = PublishRelay.create<Unit>()

    /**
     * Disposing before super.onDestroy stops every stream, so none of them keeps calling
     * viewState.
     */
    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        AppLog.logDebug("[RemoveCardConfirm] Opened (${card.stamp})")
        removeClicks
            .subscribe { AppLog.logDebug("[RemoveCardConfirm] Click 'Remove' button") }
            .addTo(disposables)
        cancelClicks
            .subscribe { AppLog.logDebug("[RemoveCardConfirm] Click 'Cancel' button") }
            .addTo(disposables)

        // True only when the flag emits true and the card has a Masterpass token; for example,
        // flag true with a null token gives false, so the plain title, message and deletion are
        // used. replayingShare shares one flag subscription and replays the last value to later
        // subscribers.
        val isConfirmed = featureFlags.isMasterpass
            .map { masterpassEnabled -> masterpassEnabled && card.masterpassToken != null }
            .replayingShare()
        isConfirmed
            .map {
                when (it) {
                    true -> R.string.removeCardConfirm_title_masterpass
                    false -> R.string.removeCardConfirm_title
                }
            }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { title -> viewState.setTitle(title) }
            .addTo(disposables)

        isConfirmed
            .map {
                when (it) {
                    true -> R.string.removeCardConfirm_message_masterpass
                    false -> R.string.removeCardConfirm_message
                }
            }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { message -> viewState.setMessage(message) }
            .addTo(disposables)

        isConfirmed
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { isConfirmed -> viewState.setMasterpassLogoVisible(isConfirmed) }
            .addTo(disposables)

        // withLatestFrom drops a Remove click until isConfirmed has emitted at least once.
        // switchMap disposes an unfinished deletion when Remove is clicked again. replayingShare
        // lets the four subscribers below share one deletion per click instead of each calling the
        // cache.
        val removing = removeClicks
            .withLatestFrom(isConfirmed, BiFunction { _: Unit, isMasterpass: Boolean -> isMasterpass })
            .switchMap { isMasterpass ->
                when (isMasterpass) {
                    true -> paymentCardCache.deleteMasterpassCard(card)
                    false -> paymentCardCache.deletePaymentCard(card)
                }
            }
            .replayingShare()

        // A successful deletion and a Cancel click end the dialog in the same way.
        Observable.merge(
            removing.filterSuccess(),
            cancelClicks
        )
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.close() }
            .addTo(disposables)

        // The phone number comes from the latest cached user; if userCache.user has not emitted
        // yet, withLatestFrom drops this failure.
        removing
            .filter { result ->
                result is OpResult.Failure &&
                        result.retryable.cause is MasterpassOTPRequiredException
            }
            .map { it as OpResult.Failure }
            .withLatestFrom(userCache.user, BiFunction { _: OpResult.Failure<Unit>, user: User -> user.phone })
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { phoneNumber -> viewState.openPhoneConfirm(phoneNumber) }
            .addTo(disposables)

        // This filter is the exact opposite of the one above, so each failure reaches only one of
        // the two branches.
        removing
            .filter { result ->
                result is OpResult.Failure &&
                        result.retryable.cause !is MasterpassOTPRequiredException
            }
            .map { it as OpResult.Failure }
            .map { failure -> failure.failureMessage(resources) }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { message -> viewState.showError(message) }
            .addTo(disposables)

        // In progress from a remove click until the removal result arrives
        Observable.merge(
            removeClicks.map { true },
            removing.map { false }
        )
            .share()
            .let { isMasterpassRemoveActive ->
                isMasterpassRemoveActive
                    .observeOn(schedulers.mainThreadScheduler)
                    .subscribe { inProgress -> viewState.setProgressVisible(inProgress) }
                    .addTo(disposables)
                // Cancel is disabled while a deletion runs: a click emits true, which shows
                // progress and blocks cancelling, and the result emits false, which reverses both.
                isMasterpassRemoveActive
                    .map(Boolean::not)
                    .observeOn(schedulers.mainThreadScheduler)
                    .subscribe { isCancellable -> viewState.setCancellable(isCancellable) }
                    .addTo(disposables)
            }
    }
}
