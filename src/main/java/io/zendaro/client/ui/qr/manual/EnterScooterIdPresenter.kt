/*
 * Drives the manual scooter ID entry screen by wiring the view's relay inputs to view-state
 * commands through Rx chains built once in init. A six-character input is checked against the
 * latest cached scooter list: a match succeeds at once, while a miss starts a fetch whose result
 * drives the progress, success, error and keyboard states. Input of any other length clears the
 * error state. Every subscription goes into one CompositeDisposable, which onDestroy disposes.
 */
package io.zendaro.client.ui.qr.manual

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.ext.filterIfBoth
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.filterSuccess
import io.zendaro.client.domain.cache.ScooterCache
import io.zendaro.client.models.ScooterId
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.withLatestFrom
import io.reactivex.rxjava3.kotlin.plusAssign
import moxy.InjectViewState
import moxy.MvpPresenter

@InjectViewState
class EnterScooterIdPresenter(
    scooterCache: ScooterCache,
    appSchedulers: AppSchedulers
) : MvpPresenter<EnterScooterIdView>() {
    /*
     * Inner stuff
     */
    val disposables: CompositeDisposable = CompositeDisposable()

    /*
     * Inputs
     */
    val flashlightOn: BehaviorRelay<Boolean> = BehaviorRelay.create()

    /**
     * Each emitted text counts as a complete ID only when it is exactly six characters long.
     */
    val scooterIdInput: BehaviorRelay<String> = BehaviorRelay.create()
    val flashlightClicks: PublishRelay<Unit> = PublishRelay.create()
    val closeClicks: PublishRelay<Unit> = PublishRelay.create()

    /*
     * Presenter logic
     */
    init {
        AppLog.logDebug("[ScannerManual] Opened")
        disposables += Disposable.fromAction { AppLog.logDebug("[ScannerManual] Closed") }

        disposables += scooterIdInput
            .filter { it.length == 6 }
            .subscribe { AppLog.logDebug("[ScannerManual] Enter '$it'") }
        disposables += flashlightClicks
            .subscribe { AppLog.logDebug("[ScannerManual] Click 'Flashlight' button") }
        disposables += closeClicks
            .subscribe { AppLog.logDebug("[ScannerManual] Click 'Close' button") }

        viewState.setSuccessStateVisible(false)

        // Each click emits the opposite of the latest flashlight value, but withLatestFrom drops
        // clicks until flashlightOn has a value, so the view must seed it first.
        disposables += flashlightClicks
            .withLatestFrom(flashlightOn) { _, enabled -> !enabled }
            .subscribe(flashlightOn)

        // skip(1) keeps the seed value from being pushed back to the view, so only toggles after
        // it reach setFlashOn.
        disposables += flashlightOn
            .skip(1)
            .subscribe(viewState::setFlashOn)

        disposables += closeClicks
            .subscribe { viewState.close() }

        // Check if ID is found in cache
        val enteredIds = scooterIdInput.filter { it.length == 6 }
        // Each entered ID is paired with the cached scooters
        val knownIds = enteredIds
            .withLatestFrom(scooterCache.observeScooters())
            .filterIfBoth { entered, available ->
                available.any { it.id == entered }
            }
            .replayingShare()
        // withLatestFrom also drops IDs entered before the cache has emitted a list, so neither
        // the known nor the unknown branch sees them.
        val unknownIds = enteredIds
            .withLatestFrom(scooterCache.observeScooters())
            .filterIfBoth { entered, available ->
                available.none { it.id == entered }
            }
            .replayingShare()

        // If it isn't, request it through the cache
        val requestResults = unknownIds
            .switchMap { sId ->
                val tempId = ScooterId(sId)

                // switchMap cancels a pending fetch when a newer unknown ID arrives, so only the
                // latest ID's result reaches the states below.
                scooterCache.fetchScooter(tempId)
            }
            .replayingShare()

        // For example, an uncached "ABC123" emits true, which shows progress, and its fetch result
        // then emits false, which hides it.
        val requesting = Observable.merge(
            unknownIds.map { true },
            requestResults.map { false }
        )
        disposables += requesting
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::setProgressVisible)

        val successIds = requestResults
            .filterSuccess()
        disposables += Observable.merge(
            knownIds,
            successIds
        )
            .map { true }
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::setSuccessStateVisible)

        // A wrong length maps to false, so editing away from six characters hides the error state
        // instead of showing it.
        val wrongIds = scooterIdInput
            .filter { it.length != 6 }
            .map { false }

        // A failed fetch shows the error state and a successful one hides it.
        disposables += Observable.merge(
            wrongIds,
            requestResults.map { it is OpResult.Failure<*> }
        )
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::setErrorStateVisible)

        val validIds = Observable.merge(
            knownIds,
            requestResults.filterSuccess().map { it.id }
        ).replayingShare()
        // The keyboard is shown from the start and hidden once an ID becomes valid, whether found
        // in the cache or fetched.
        disposables += validIds
            .map { false }
            .startWithItem(true)
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::setKeyboardVisible)

        disposables += validIds
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe(viewState::sendResult)
    }

    /*
     * Finish
     */
    override fun onDestroy() {
        // Disposing also runs the action added in init, which logs "Closed".
        disposables.dispose()
    }
}
