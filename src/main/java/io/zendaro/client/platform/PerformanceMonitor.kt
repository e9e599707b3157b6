package io.zendaro.client.platform

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.domain.RemoteConfigManager
import java.util.concurrent.ConcurrentHashMap

/**
 * Measures how long the app's key flows take (start-up to the map, starting a ride). Collection is
 * switched by the remote config.
 */
interface PerformanceMonitor {
    fun init()
    fun startTrace(key: TraceKey)
    fun stopTrace(key: TraceKey)

    enum class TraceKey {
        PostAppStart,
        RideStart
    }

    class Impl(
        private val disposables: CompositeDisposable,
        private val remoteConfigManager: RemoteConfigManager,
    ) : PerformanceMonitor {

        private val started = ConcurrentHashMap<TraceKey, Long>()

        override fun init() {
            remoteConfigManager.configRelay
                .subscribe(PerformanceMonitorInitConsumer)
                .addTo(disposables)
        }

        override fun startTrace(key: TraceKey) {
            started[key] = System.nanoTime()
        }

        // A trace stopped without a start is ignored.
        override fun stopTrace(key: TraceKey) {
            val start = started.remove(key) ?: return
            AppLog.logDebug("[Performance] $key took ${(System.nanoTime() - start) / 1_000_000} ms")
        }
    }
}
