/*
 * Plants a CrashlyticsLogger into the shared AppLog instance; each call to apply plants another
 * one.
 */
package io.zendaro.client.app.plugin

import android.content.Context
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.CrashlyticsLogger

class LogPlugin : AppPlugin {

    private val appLog = AppLog.instance

    fun apply(context: Context) {
        appLog.plant(CrashlyticsLogger())
    }
}
