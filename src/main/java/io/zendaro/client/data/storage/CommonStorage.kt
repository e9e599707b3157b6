package io.zendaro.client.data.storage

import android.content.Context
import androidx.core.content.edit

/**
 * Values that outlive a log-out (prefs "DeviceIdSettings", also backed up by MyBackupAgent).
 */
interface CommonStorage {
    var deviceId: String?

    /**
     * True until the app has been started once on this install.
     */
    var isFirstLaunch: Boolean

    class Impl(context: Context) : CommonStorage {
        private val prefs = context.getSharedPreferences("DeviceIdSettings", Context.MODE_PRIVATE)

        override var deviceId: String?
            get() = prefs.getString(DEVICE_ID, null)
            set(value) = prefs.edit { putString(DEVICE_ID, value) }

        override var isFirstLaunch: Boolean
            get() = prefs.getBoolean(FIRST_LAUNCH, true)
            set(value) = prefs.edit { putBoolean(FIRST_LAUNCH, value) }

        companion object {
            const val version = 1
            private const val DEVICE_ID = "DeviceId"
            private const val FIRST_LAUNCH = "FirstLaunch"
        }
    }
}
