package io.zendaro.client.ui.map.rides

import android.app.Notification
import io.zendaro.client.platform.permission.PermissionStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/** Ignores the permission status and switches to the notification stream. */
internal class NotificationAfterPermission(
    private val observable: Observable<Notification>
) : Function<PermissionStatus, Observable<Notification>> {
    /**
     * Every status value, whatever it is, switches to the same notification stream given at
     * construction.
     */
    override fun apply(status: PermissionStatus): Observable<Notification> = observable
}
