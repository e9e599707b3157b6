/*
 * Lets through only snapshots whose updateAvailable flag is set.
 */
package io.zendaro.client.platform.appupdate.gms

import io.reactivex.rxjava3.functions.Predicate

internal object AvailableUpdateFilter : Predicate<AppUpdate> {

  override fun test(update: AppUpdate) = update.updateAvailable
}
