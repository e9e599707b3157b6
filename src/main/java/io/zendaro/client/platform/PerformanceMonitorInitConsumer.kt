/*
 * Applies each RemoteConfig it receives to Firebase Performance Monitoring, switching data
 * collection on or off from performanceMonitorEnabled.
 */
package io.zendaro.client.platform

import com.google.firebase.Firebase
import com.google.firebase.perf.performance
import io.zendaro.client.models.RemoteConfig
import io.reactivex.rxjava3.functions.Consumer

object PerformanceMonitorInitConsumer : Consumer<RemoteConfig> {

    override fun accept(config: RemoteConfig) {
        Firebase.performance.setPerformanceCollectionEnabled(config.performanceMonitorEnabled)
    }

}
