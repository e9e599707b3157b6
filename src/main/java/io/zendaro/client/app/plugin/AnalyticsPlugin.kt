package io.zendaro.client.app.plugin

import android.app.Activity
import android.app.Application
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.adjust.sdk.oaid.AdjustOaid
import io.zendaro.client.platform.EmptyActivityLifecycleCallbacks
import io.zendaro.client.platform.MobileServices
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Starts the Adjust SDK in the production environment with warning-level logging. It then forwards
 * each activity's resume and pause to Adjust, so Adjust's sessions follow the foreground activity.
 * MobileServices is fetched from Koin, so Koin must already be running.
 */
class AnalyticsPlugin : AppPlugin, KoinComponent {

    fun apply(application: Application) {
        // init adjust
        val mobile: MobileServices = get()
        // The OAID is read only on HMS devices, before initSdk; other service types skip this
        // step.
        if (mobile.services == MobileServices.Services.Hms) {
            AdjustOaid.readOaid(application.applicationContext)
        }
        val adjustConfig = AdjustConfig(application, "YOUR_ADJUST_APP_TOKEN", "production")
        adjustConfig.setLogLevel(LogLevel.WARN)
        Adjust.initSdk(adjustConfig)
        // Only resume and pause are overridden; every other lifecycle callback keeps the base
        // class behaviour.
        application.registerActivityLifecycleCallbacks(object : EmptyActivityLifecycleCallbacks() {
            override fun onActivityResumed(activity: Activity) {
                Adjust.onResume()
            }

            override fun onActivityPaused(activity: Activity) {
                Adjust.onPause()
            }
        })
    }
}
