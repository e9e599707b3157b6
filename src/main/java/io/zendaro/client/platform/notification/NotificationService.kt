package io.zendaro.client.platform.notification

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import io.reactivex.rxjava3.core.Completable
import io.zendaro.client.common.util.AppSchedulers

/**
 * Posts the app's notifications, one slot per Id, and sets up the channels they go to.
 */
interface NotificationService {

    /**
     * Registers the notification channels, so pushes and ride notifications can be shown.
     */
    fun initPushService(): Completable

    fun show(id: Id, notification: Notification)

    fun cancel(id: Id)

    fun clearNotifications()

    enum class Id(val value: Int) {
        RideUpdates(1),
        News(2),
        RideFinished(3),
        Promo(4),
        UnpaidBill(5),
        Radar(6),
        RideInProgress(7)
    }

    class Impl(@JvmField val context: Context, private val schedulers: AppSchedulers) : NotificationService {

        private val manager = NotificationManagerCompat.from(context)

        override fun initPushService(): Completable =
            Completable.fromCallable(NotificationChannelsTask(1, this)).subscribeOn(schedulers.ioScheduler())

        // Without the notification permission the system drops the notification.
        @Suppress("MissingPermission")
        override fun show(id: Id, notification: Notification) {
            if (manager.areNotificationsEnabled()) manager.notify(id.value, notification)
        }

        override fun cancel(id: Id) = manager.cancel(id.value)

        override fun clearNotifications() = manager.cancelAll()
    }
}
