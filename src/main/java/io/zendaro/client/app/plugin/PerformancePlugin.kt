/*
 * Fetches the PerformanceMonitor from Koin and calls its init; Koin must be started before apply
 * runs.
 */
package io.zendaro.client.app.plugin

import android.content.Context
import io.zendaro.client.platform.PerformanceMonitor
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class PerformancePlugin : AppPlugin, KoinComponent {

    fun apply(context: Context) {
        val performanceMonitor: PerformanceMonitor = get()
        performanceMonitor.init()
    }

}
