package io.zendaro.client.platform.appupdate

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * Never emits items; throwing inside a flatMap mapper turns into onError downstream.
 */
class CheckAppVersionToContinue : Function<AppUpdater.AppStatus, Observable<Any>> {
    // A status that blocks the app completes empty; a status that allows continuing throws
    override fun apply(t: AppUpdater.AppStatus): Observable<Any> = if (t.canContinue)
        throw NullPointerException()
    else
        Observable.empty()
}
