package io.zendaro.client.ui.map.rides

import android.app.Notification
import io.zendaro.client.platform.notification.NotificationService
import io.reactivex.rxjava3.functions.Consumer

/** Shows the notification under the ride-in-progress id. */
internal class RideInProgressNotifier(private val service: NotificationService) : Consumer<Notification> {
    override fun accept(notification: Notification) {
        // Every notification goes to the same RideInProgress id, whatever its content.
        service.show(NotificationService.Id.RideInProgress, notification)
    }
}
