/*
 * Stops the PostAppStart performance trace whenever a value arrives; the Boolean is ignored, so
 * true and false behave alike.
 */
package io.zendaro.client.ui.map.map

import io.zendaro.client.platform.PerformanceMonitor
import io.reactivex.rxjava3.functions.Consumer

internal class PostAppStartTraceConsumer(private val monitor: PerformanceMonitor) : Consumer<Boolean> {
    override fun accept(result: Boolean) {
        monitor.stopTrace(PerformanceMonitor.TraceKey.PostAppStart)
    }
}
