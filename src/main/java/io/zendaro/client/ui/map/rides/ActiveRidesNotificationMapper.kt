/*
 * Maps a list of active rides to one notification whose title is a fixed string resource and whose
 * text lists the ride ids.
 */
package io.zendaro.client.ui.map.rides

import android.app.Notification
import by.symezo.scooters.R
import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.platform.notification.NotificationFactory
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

internal class ActiveRidesNotificationMapper(
    private val factory: NotificationFactory,
    private val res: ResourceProvider
) : Function<List<Ride>, Single<Notification>> {

    override fun apply(activeRides: List<Ride>): Single<Notification> {
        return factory.createNotification(
            title = res.getString2(R.string.notification_active_ride_yet_title),
            text = activeRides.joinToString { ride ->
                ride.id.value.toString()
            }
        )
    }

}
