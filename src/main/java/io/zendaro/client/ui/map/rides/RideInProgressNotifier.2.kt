package io.zendaro.client.ui.map.rides

import io.zendaro.client.platform.notification.NotificationService
import io.reactivex.rxjava3.functions.Consumer

class RideInProgressNotifier(private val service: NotificationService) : Consumer<Boolean> {

    /**
     * Shows the ride-in-progress notification on every value, whatever hasRides holds.
     */
    override fun accept(hasRides: Boolean) {
        service.show(NotificationService.Id.RideInProgress)
    }
}
