/*
 * Provides the Huawei push token as a Single that runs the blocking lookup on the IO scheduler.
 * Any failure is logged and then replaced by a String from MultiCallback(3), so subscribers never
 * see an error.
 */
package io.zendaro.client.platform.push.hms

import android.content.Context
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordException
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.domain.MultiCallback
import io.zendaro.client.domain.common.RegionOrTokenCallable
import io.zendaro.client.platform.push.PushTokenFetcher
import io.reactivex.rxjava3.core.Single

class HmsPushTokenFetcher(
    context: Context,
    schedulers: AppSchedulers
) : PushTokenFetcher {

    override val value: String = "hpk"

    /**
     * fromCallable keeps the lookup lazy, so it runs again on every subscription.
     */
    override val token: Single<String> = Single.fromCallable {
        RegionOrTokenCallable(context, 1).call() as String
    }.doOnError {
        AppLog.recordException(it, "[Push] Can't get HMS token")
    }.onErrorReturn { MultiCallback(3).apply(it) as String }.subscribeOn(schedulers.ioScheduler())

}
