/*
 * Exposes the main-thread, computation and I/O RxJava schedulers behind an interface; Impl returns
 * the standard AndroidSchedulers and Schedulers instances.
 */
package io.zendaro.client.common.util

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

interface AppSchedulers {

    fun mainThreadScheduler(): Scheduler

    fun computationScheduler(): Scheduler

    fun ioScheduler(): Scheduler

    /**
     * Each property delegates to its matching function, so implementations override only the
     * functions and both forms always agree.
     */
    val mainThreadScheduler: Scheduler get() = mainThreadScheduler()
    val computationScheduler: Scheduler get() = computationScheduler()
    val ioScheduler: Scheduler get() = ioScheduler()

    class Impl : AppSchedulers {

        override fun mainThreadScheduler(): Scheduler =
            AndroidSchedulers.mainThread()

        override fun computationScheduler(): Scheduler =
            Schedulers.computation()

        override fun ioScheduler(): Scheduler =
            Schedulers.io()
    }
}
