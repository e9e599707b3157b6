/*
 * Backs up the DeviceIdSettings shared preferences through Android's key-value backup, under the
 * backup_ key prefix.
 */
package io.zendaro.client.platform

import android.app.backup.BackupAgentHelper
import android.app.backup.SharedPreferencesBackupHelper

class MyBackupAgent : BackupAgentHelper() {
    override fun onCreate() {
        super.onCreate()
        val helper = SharedPreferencesBackupHelper(this, "DeviceIdSettings")
        addHelper("backup_", helper)
    }
}
