package io.zendaro.client.platform.permission

import android.app.Activity
import androidx.core.app.ActivityCompat
import java.util.concurrent.Callable

/**
 * The constructor's argument order picks the mode: (permission, activity) checks rationale,
 * (activity, permission) launches the request.
 */
class PermissionTask: Callable<Any> {
    val id: Int
    private val activity: Activity
    private val permission: Permission

    constructor(permission: Permission, activity: Activity): super() {
        id = 0
        this.permission = permission
        this.activity = activity
    }
    constructor(activity: Activity, permission: Permission) {
        id = 1
        this.activity = activity
        this.permission = permission
    }

    override fun call(): Any? {
        var result: Any?
        when (id) {
            // true when the system will no longer show a rationale for some of the permission's names
            0 -> result = permission.names.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
            // launches the system permission request through the hosting activity
            else -> result = (activity as PermissionsLauncherAware).launcher.launch(permission.names)
        }
        return result
    }
}
