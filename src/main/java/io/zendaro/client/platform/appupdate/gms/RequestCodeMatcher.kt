/*
 * Matches relay pairs whose request code equals this one; a null code matches nothing.
 */
package io.zendaro.client.platform.appupdate.gms

import io.reactivex.rxjava3.functions.Predicate

internal class RequestCodeMatcher(val requestCode: Int?) :
  Predicate<Pair<Int, GmsAppUpdater.Result>> {

  override fun test(pair: Pair<Int, GmsAppUpdater.Result>) =
    requestCode != null && pair.first == requestCode
}
