/*
 * Lets permission code launch the system request through an activity.
 */
package io.zendaro.client.platform.permission

import androidx.activity.result.ActivityResultLauncher

interface PermissionsLauncherAware {
    val launcher: ActivityResultLauncher<Array<String>>
}
