/*
 * Fetches the NotificationService from Koin and starts push-service setup. onErrorComplete turns
 * any failure into plain completion, and the empty observer subscribes without reacting.
 */
package io.zendaro.client.app.plugin

import android.app.Application
import io.zendaro.client.platform.notification.NotificationService
import io.reactivex.rxjava3.internal.observers.EmptyCompletableObserver
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class NotificationPlugin : AppPlugin, KoinComponent {

    fun apply(application: Application) {
        val notificationService: NotificationService = get()

        notificationService
            .initPushService()
            .onErrorComplete()
            .subscribe(EmptyCompletableObserver())
    }

}
