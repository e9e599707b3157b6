/*
 * Keeps the latest update decision in updateRelay. checkUpdate fills it once from the server's
 * global settings and Play's AppUpdateInfo, status maps it for observers, and reset clears it. The
 * init pipeline starts an immediate flow for an update that passes its filters. startUpdate starts
 * the flexible flow and then streams Play's install states into optionalStateRelay. When the
 * download finishes, it completes the install and signals updateFinished. Flow results arrive by
 * request code on resultRelay, and mandatoryUpdateFailed picks out the failures that happen while
 * the status is UpdateRequired.
 */
package io.zendaro.client.platform.appupdate.gms

import android.content.Context
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.rxjava3.filterSome
import com.gojuno.koptional.toOptional
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.withLatestFrom
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.repository.CommonRepo
import io.zendaro.client.platform.AppService
import io.zendaro.client.platform.RequestCodeGenerator
import io.zendaro.client.platform.appupdate.AppUpdater

/**
 * App updates through Google Play: a version below the server's minimum needs an immediate update,
 * a stale one is offered a flexible update that downloads in the background.
 */
class GmsAppUpdater(
    context: Context,
    private val disposables: CompositeDisposable,
    private val repo: CommonRepo,
    @JvmField val appService: AppService,
    @JvmField val schedulers: AppSchedulers,
    private val requestCodeGenerator: RequestCodeGenerator,
) : AppUpdater {

    /**
     * Created on first use, so no Play update manager exists until a check, a flow or the install
     * listener needs one.
     */
    @JvmField
    val appUpdateManager: Lazy<AppUpdateManager> = lazy { AppUpdateManagerFactory.create(context) }

    /**
     * Results of the update flows, by request code.
     */
    val resultRelay: Relay<Pair<Int, Result>> = PublishRelay.create<Pair<Int, Result>>().toSerialized()

    /**
     * None means no check has finished since creation or since the last reset.
     */
    private val updateRelay = BehaviorRelay.createDefault<Optional<AppUpdate>>(None).toSerialized()
    private val optionalStateRelay =
        BehaviorRelay.createDefault<AppUpdater.OptionalUpdateState>(AppUpdater.OptionalUpdateState.Idle).toSerialized()
    private val finishedRelay = PublishRelay.create<Unit>().toSerialized()

    enum class Result {
        Ok,
        Canceled,
        Failed
    }

    /**
     * updateRelay is a BehaviorRelay, so each new subscriber first receives the status of the
     * value held now.
     */
    override val status: Observable<AppUpdater.AppStatus> = updateRelay
        .map(AppStatusMapper)
        .doOnNext(AppStatusLogger)

    override val optionalUpdateState: Observable<AppUpdater.OptionalUpdateState> = optionalStateRelay

    override val updateFinished: Observable<Unit> = finishedRelay

    /**
     * Example: a Canceled result while status is UpdateRequired emits once. An Ok result, or any
     * result while another status holds, emits nothing.
     */
    override val mandatoryUpdateFailed: Observable<Unit> = resultRelay
        .filter { it.second != Result.Ok }
        .withLatestFrom(status)
        .filter { it.second == AppUpdater.AppStatus.UpdateRequired }
        .map { }

    /**
     * switchMapSingle drops a flow it is still waiting on when a newer update passes the filters.
     * withLatestFrom adds the app state last seen, and the foreground filter checks it.
     */
    init {
        // An update the server requires starts at once, but only while the app is in the foreground.
        updateRelay.filterSome()
            .filter(RequiredUpdateFilter)
            .withLatestFrom(appService.observeAppState())
            .filter(ImmediateForegroundFilter)
            .map(AppUpdateSelector)
            .switchMapSingle { startUpdateFlow(it.appUpdateInfo!!, AppUpdateType.IMMEDIATE) }
            .subscribe()
            .addTo(disposables)
    }

    override fun checkUpdate() {
        // A Play failure becomes None instead of an error, so the combination still completes with
        // the settings.
        val info = Single.create<Optional<AppUpdateInfo>> { emitter ->
            appUpdateManager.value.appUpdateInfo
                .addOnSuccessListener { emitter.onSuccess(it.toOptional()) }
                .addOnFailureListener { emitter.onSuccess(None) }
        }.toObservable().doOnNext(UpdateInfoLogger)
        // firstOrError keeps only the first pair formed once both sources have emitted; later
        // settings are ignored. If this stream fails or ends empty, nothing is stored.
        Observable.combineLatest(repo.globalSettings.doOnNext(SettingsLogger), info, UpdateCombiner)
            .firstOrError()
            .subscribe(updateRelay::accept)
            .addTo(disposables)
    }

    /**
     * Only the held value is cleared; flows and install listeners already running go on.
     */
    override fun reset() {
        updateRelay.accept(None)
    }

    // Offers the flexible update and follows its download.
    override fun startUpdate() {
        // Acts on the held update once, and waits for the first check if none is held yet. Only an
        // Ok result goes on to follow the install states.
        updateRelay.filterSome()
            .firstElement()
            .filter(AvailableUpdateFilter)
            .flatMapSingle { startUpdateFlow(it.appUpdateInfo!!, AppUpdateType.FLEXIBLE) }
            .doOnSuccess(FlexibleUpdateLogger)
            .filter { it == Result.Ok }
            .flatMapObservable { installStates() }
            .subscribe(optionalStateRelay::accept)
            .addTo(disposables)
    }

    /**
     * Example: done 30 of total 120 gives 25; a total of 0 or less gives 0 instead of dividing by
     * zero.
     */
    override fun updateProgress(done: Int, total: Int) {
        optionalStateRelay.accept(AppUpdater.OptionalUpdateState.Downloading(if (total > 0) done * 100 / total else 0))
    }

    /**
     * Every flow gets a new request code, since results come back on resultRelay keyed by request
     * code.
     */
    private fun startUpdateFlow(info: AppUpdateInfo, type: Int): Single<Result> =
        requestCodeGenerator.nextRequestCode().flatMap(StartUpdateMapper(this, info, type))

    /**
     * The listener stays registered until the subscriber disposes. A Downloaded state calls
     * completeUpdate and then signals updateFinished.
     */
    private fun installStates(): Observable<AppUpdater.OptionalUpdateState> =
        Observable.create<AppUpdater.OptionalUpdateState> { emitter ->
            val listener = InstallStateListener(emitter)
            appUpdateManager.value.registerListener(listener)
            emitter.setCancellable { appUpdateManager.value.unregisterListener(listener) }
        }.doOnNext {
            if (it == AppUpdater.OptionalUpdateState.Downloaded) {
                appUpdateManager.value.completeUpdate()
                finishedRelay.accept(Unit)
            }
        }

    companion object {
        /**
         * Hands an install state of Play on as the update state the app shows.
         */
        @JvmStatic
        fun emitInstallState(emitter: ObservableEmitter<AppUpdater.OptionalUpdateState>, status: Int, done: Long, total: Long) {
            AppLog.logDebug("[AppUpdater] Install state $status ($done/$total)")
            emitter.onNext(
                when (status) {
                    InstallStatus.PENDING -> AppUpdater.OptionalUpdateState.Pending
                    // Example: done 512 of total 2048 gives 25; the division runs on Long and the
                    // result is converted to Int afterwards.
                    InstallStatus.DOWNLOADING -> AppUpdater.OptionalUpdateState.Downloading(if (total > 0) (done * 100 / total).toInt() else 0)
                    InstallStatus.DOWNLOADED -> AppUpdater.OptionalUpdateState.Downloaded
                    // Any other status, such as installing, maps to Idle.
                    InstallStatus.FAILED, InstallStatus.CANCELED -> AppUpdater.OptionalUpdateState.Failed
                    else -> AppUpdater.OptionalUpdateState.Idle
                }
            )
        }
    }
}
