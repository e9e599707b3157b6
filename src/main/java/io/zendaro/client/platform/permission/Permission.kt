package io.zendaro.client.platform.permission

import android.Manifest

/**
 * A runtime permission the app asks for, with the Android permission names it stands for.
 */
enum class Permission(val names: Array<String>) {
    Location(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)),
    Camera(arrayOf(Manifest.permission.CAMERA)),
    PostNotifications(arrayOf(Manifest.permission.POST_NOTIFICATIONS));

    /**
     * Granted only when every one of its names was granted.
     */
    fun isGranted(results: Map<String, Boolean>) = names.all { results[it] == true }

    companion object {
        val all = entries
    }
}
