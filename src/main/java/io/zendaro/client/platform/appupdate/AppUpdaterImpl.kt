/*
 * Decides whether the installed build may continue by comparing a fixed version string with the
 * server's minimum from global settings. checkUpdate reads the first settings result and pushes
 * the derived AppStatus into a behavior relay, which status and mandatoryUpdateFailed expose;
 * reset puts it back to Unknown.
 */
package io.zendaro.client.platform.appupdate

import com.jakewharton.rxrelay3.BehaviorRelay
import io.zendaro.client.common.ext.versionCode
import io.zendaro.client.data.repository.CommonRepo
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.platform.appupdate.AppUpdater.AppStatus
import io.zendaro.client.platform.appupdate.AppUpdater.OptionalUpdateState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

class AppUpdaterImpl(
    private val disposables: CompositeDisposable,
    private val repo: CommonRepo,
) : AppUpdater {

    //region AppStatus

    private val statusRelay = BehaviorRelay.createDefault<AppStatus>(AppStatus.Unknown)

    override val status: Observable<AppStatus>
        get() = statusRelay

    override fun checkUpdate() {
        // Each call adds a new one-shot subscription; a Failure result keeps the repo's Retryable.
        disposables += repo
            .globalSettings
            .firstOrError()
            .map<AppUpdater.AppStatus> {
                when (it) {
                    is OpResult.Success -> {
                        val actualAppVersion = "3.61.2"

                        // UpdateRequired comes only when the fixed version's versionCode is below
                        // that of minAppVersion; an equal or higher value gives Actual.
                        if (versionCode(actualAppVersion) < versionCode(it.value.minAppVersion)) {
                            AppStatus.UpdateRequired
                        } else {
                            AppStatus.Actual
                        }
                    }

                    is OpResult.Failure -> AppUpdater.AppStatus.Failure(it.retryable)
                }
            }
            .subscribe(statusRelay)
    }

    override fun reset() {
        statusRelay.accept(AppStatus.Unknown)
    }


    //endregion

    override fun startUpdate() {
    }

    override fun updateProgress(done: Int, total: Int) {
    }

    override val optionalUpdateState: Observable<OptionalUpdateState> = Observable.just(AppUpdater.OptionalUpdateState.Idle)

    override val updateFinished: Observable<Unit> = Observable.never()
    /**
     * The relay replays its latest value, so a subscriber that arrives after UpdateRequired was
     * set is notified at once.
     */
    override val mandatoryUpdateFailed: Observable<Unit> = statusRelay.filter { it == AppStatus.UpdateRequired }.map { Unit }
}
