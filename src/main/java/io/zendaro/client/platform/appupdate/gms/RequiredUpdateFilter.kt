/*
 * Lets through only snapshots whose updateRequired flag is set.
 */
package io.zendaro.client.platform.appupdate.gms

import io.reactivex.rxjava3.functions.Predicate

internal object RequiredUpdateFilter : Predicate<AppUpdate> {

  override fun test(update: AppUpdate) = update.updateRequired
}
