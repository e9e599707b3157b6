package io.zendaro.client.ui.map.rides

import android.app.Notification
import io.zendaro.client.platform.notification.NotificationService
import io.reactivex.rxjava3.functions.Consumer

/** Shows the notification under the ride-in-progress id. */
internal class RideInProgressNotifier(private val service: NotificationService) : Consumer<Notification> {

    /**
     * The notification last shown, so that it can be shown again without being built anew.
     */
    private var notification: Notification? = null

    override fun accept(notification: Notification) {
        this.notification = notification
        // Every notification goes to the same RideInProgress id, whatever its content.
        service.show(NotificationService.Id.RideInProgress, notification)
    }

    /**
     * Shows the ride-in-progress notification again while rides go on, and removes it once none is
     * left. Until a notification has been built there is nothing to show.
     */
    fun accept(hasRides: Boolean) {
        if (hasRides) notification?.let { service.show(NotificationService.Id.RideInProgress, it) }
        else service.cancel(NotificationService.Id.RideInProgress)
    }
}
