/*
 * Builds a Single that starts an update flow for a request code and resolves with the first relay
 * result that carries that code.
 */
package io.zendaro.client.platform.appupdate.gms

import com.google.android.play.core.appupdate.AppUpdateInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal class StartUpdateMapper(
  private val appUpdater: GmsAppUpdater,
  private val updateInfo: AppUpdateInfo,
  private val updateType: Int
) : Function<Int, Single<GmsAppUpdater.Result>> {

  override fun apply(requestCode: Int): Single<GmsAppUpdater.Result> {
    val request = appUpdater.appService.currentActivity().firstOrError()
      .map(StartUpdateFlow(requestCode, updateType, appUpdater, updateInfo))
      .observeOn(appUpdater.schedulers.mainThreadScheduler())
      .flatMapObservable(NeverRequest)
    val result = appUpdater.resultRelay
      .filter(RequestCodeMatcher(requestCode))
      .map(ResultSelector)
    // merge subscribes to the relay side first, so a Failed pushed during the start call is still
    // seen; the request side never emits, so the value comes only from the relay.
    return Observable.merge(result, request)
      .firstOrError()
  }
}
