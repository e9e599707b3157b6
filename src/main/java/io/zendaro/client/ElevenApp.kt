/*
 * Sets up the application in two phases around Koin. KoinStartup supplies the Koin configuration
 * through onKoinStartup. The logging, RxJava error-handling and profiling plugins run in
 * attachBaseContext, which Android calls before onCreate. The analytics, performance and
 * notification plugins run in onCreate and take their dependencies from Koin with get().
 */
package io.zendaro.client

import android.app.Application
import android.content.Context
import io.zendaro.client.app.plugin.AnalyticsPlugin
import io.zendaro.client.app.plugin.LogPlugin
import io.zendaro.client.app.plugin.NotificationPlugin
import io.zendaro.client.app.plugin.PerformancePlugin
import io.zendaro.client.app.plugin.ProfilingPlugin
import io.zendaro.client.app.plugin.RxJavaPlugin
import io.zendaro.client.di.Di
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.androix.startup.KoinStartup
import org.koin.core.logger.Level
import org.koin.dsl.KoinConfiguration
import org.koin.dsl.koinConfiguration

class ElevenApp : Application(), KoinStartup {

    override fun onKoinStartup(): KoinConfiguration = koinConfiguration {
        androidLogger(Level.INFO)
        androidContext(this@ElevenApp)
        // Workers get their dependencies from Koin; needs the context above.
        workManagerFactory()
        modules(Di.modules())
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // LogPlugin runs before RxJavaPlugin, so the CrashlyticsLogger is already planted when
        // that plugin's error handler records undeliverable exceptions to AppLog.
        LogPlugin().apply(this)
        RxJavaPlugin().apply(this)
        ProfilingPlugin().apply(this)
    }

    override fun onCreate() {
        // The plugins below call Koin's get(), so they only work once Koin has been started.
        super.onCreate()

        // add listen for analytics events
        AnalyticsPlugin().apply(this)

        PerformancePlugin().apply(this)
        NotificationPlugin().apply(this)
    }
}
