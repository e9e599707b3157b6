/*
 * Hands out request codes from a counter that starts at 0 and belongs to one Impl, so separate
 * instances can repeat codes.
 */
package io.zendaro.client.platform

import io.zendaro.client.common.util.AppSchedulers
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.atomic.AtomicInteger

interface RequestCodeGenerator {

    fun nextRequestCode(): Single<Int>

    class Impl(private val schedulers: AppSchedulers) : RequestCodeGenerator {

        @JvmField val requestCounter = AtomicInteger(0)

        // Cold Single: each subscription increments the counter and yields the previous value,
        // giving 0, 1, 2 in turn.
        override fun nextRequestCode(): Single<Int> =
            Single.fromCallable { requestCounter.getAndIncrement() }.subscribeOn(schedulers.computationScheduler())

    }
}
