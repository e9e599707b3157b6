/*
 * Backup agent that adds the shared preferences file DeviceIdSettings to Android's key-value
 * backup, under the key prefix backup_.
 */
package by.symezo.scooters.common.util;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

public final class MyBackupAgent extends BackupAgentHelper {

    @Override
    public void onCreate() {
        super.onCreate();

        addHelper(
                "backup_",
                new SharedPreferencesBackupHelper(this, "DeviceIdSettings")
        );
    }
}
