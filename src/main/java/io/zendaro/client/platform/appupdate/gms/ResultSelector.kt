/*
 * Strips the request code from a relay pair, keeping only the result.
 */
package io.zendaro.client.platform.appupdate.gms

import io.reactivex.rxjava3.functions.Function

internal object ResultSelector : Function<Pair<Int, GmsAppUpdater.Result>, GmsAppUpdater.Result> {

  override fun apply(pair: Pair<Int, GmsAppUpdater.Result>) = pair.second
}
