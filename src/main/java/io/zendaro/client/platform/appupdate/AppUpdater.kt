/*
 * Declares the version gate and the optional-update contract: status streams AppStatus once
 * checkUpdate has run, reset returns it to a starting state, and the other members drive and
 * report an optional update download.
 */
package io.zendaro.client.platform.appupdate

import io.zendaro.client.common.Retryable
import io.reactivex.rxjava3.core.Observable

interface AppUpdater {
    val status: Observable<AppStatus>
    fun checkUpdate()
    fun reset()

    fun startUpdate()
    val optionalUpdateState: Observable<OptionalUpdateState>
    fun updateProgress(done: Int, total: Int)
    val updateFinished: Observable<Unit>
    val mandatoryUpdateFailed: Observable<Unit>

    sealed class OptionalUpdateState {
        data object Idle : OptionalUpdateState()
        data object Pending : OptionalUpdateState()
        data class Downloading(val progressPercents: Int) : OptionalUpdateState()
        data object Downloaded : OptionalUpdateState()
        data object Failed : OptionalUpdateState()
    }

    /**
     * canContinue is true only for UpdateAvailable and Actual; Unknown, UpdateRequired and Failure
     * block.
     */
    sealed class AppStatus(val canContinue: Boolean) {
        data object UpdateRequired : AppStatus(false)
        data object UpdateAvailable : AppStatus(true)
        data object Actual : AppStatus(true)
        data object Unknown : AppStatus(false)
        class Failure(val retryable: Retryable) : AppStatus(false)
    }
}
