/*
 * Passes a pair only when its snapshot calls for an immediate update and the app is in the
 * foreground; pairs from any other state are dropped.
 */
package io.zendaro.client.platform.appupdate.gms

import io.zendaro.client.platform.AppService
import io.reactivex.rxjava3.functions.Predicate

internal object ImmediateForegroundFilter : Predicate<Pair<AppUpdate, AppService.AppState>> {

  override fun test(pair: Pair<AppUpdate, AppService.AppState>): Boolean {
    val (update, state) = pair
    return update.immediateUpdate && state == AppService.AppState.Foreground
  }
}
