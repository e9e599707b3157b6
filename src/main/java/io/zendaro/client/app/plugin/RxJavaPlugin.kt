/*
 * Installs a process-wide RxJava error handler. An UndeliverableException, which RxJava raises
 * when an error can no longer reach a subscriber, is only recorded to AppLog. Any other error is
 * rethrown. The handler is global, so a later setErrorHandler call replaces this one.
 */
package io.zendaro.client.app.plugin

import android.app.Application
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordException
import io.reactivex.rxjava3.exceptions.UndeliverableException
import io.reactivex.rxjava3.plugins.RxJavaPlugins

class RxJavaPlugin : AppPlugin {

    fun apply(application: Application) {
        RxJavaPlugins.setErrorHandler { error ->
            when (error) {
                is UndeliverableException -> {
                    // Merely log undeliverable exceptions
                    AppLog.instance.recordException(error, "Rx-error can't be delivered")
                }
                else -> {
                    // Forward all others to current thread's uncaught exception handler
                    throw error
                }
            }
        }
    }

}
