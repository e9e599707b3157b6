/*
 * Maps the Unit from the start step to a stream that never emits or completes.
 */
package io.zendaro.client.platform.appupdate.gms

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import kotlin.Unit

internal object NeverRequest : Function<Unit, Observable<GmsAppUpdater.Result>> {

  override fun apply(unit: Unit) = Observable.never<GmsAppUpdater.Result>()
}
