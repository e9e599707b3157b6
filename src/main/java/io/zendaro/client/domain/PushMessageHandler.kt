/*
 * Turns incoming push messages into shown notifications. Messages from the manager's stream are
 * filtered, and each remaining one is built into a notification by the factory. It is then paired
 * with a notification-service id chosen by its type and handed to the service to show. The
 * subscription is added to the passed-in CompositeDisposable, so it runs from construction until
 * that container is disposed.
 */
package io.zendaro.client.domain

import io.zendaro.client.platform.notification.NotificationFactory
import io.zendaro.client.platform.notification.NotificationService
import io.zendaro.client.platform.push.PushMessage
import io.zendaro.client.platform.push.PushMessageManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

class PushMessageHandler(
    disposable: CompositeDisposable,
    manager: PushMessageManager,
    factory: NotificationFactory,
    service: NotificationService
) {

    init {
        disposable += manager.messages
            .filter {
                it.data.type != PushMessage.Type.PaymentCardVerified &&
                it.data.type != PushMessage.Type.PaymentCardNotVerified &&
                it.data.type != PushMessage.Type.LowWalletBalance &&
                it.data.type != PushMessage.Type.UpdateWallet
            }
            .switchMapSingle { message ->
                factory
                    .showPushNotification(message)
                    .map { notification ->
                        val id = when (message.data.type) {
                            PushMessage.Type.FinishingSoon,
                            PushMessage.Type.RideEnded,
                            PushMessage.Type.RideLocationChanged,
                            PushMessage.Type.RideEndConfirmedByCS -> NotificationService.Id.RideUpdates
                            PushMessage.Type.RideStarted,
                            PushMessage.Type.RideEnded_2h,
                            PushMessage.Type.RideEnded_6h -> NotificationService.Id.News
                            PushMessage.Type.RideEnded_90min,
                            PushMessage.Type.RideFinished -> NotificationService.Id.RideFinished
                            PushMessage.Type.PromoCode -> NotificationService.Id.Promo
                            PushMessage.Type.UnpaidBill -> NotificationService.Id.UnpaidBill
                            PushMessage.Type.NearbyScooters -> NotificationService.Id.Radar
                            else -> NotificationService.Id.News
                        }
                        id to notification
                    }
            }
            .subscribe { (id, notification) ->
                service.show(id, notification)
            }
    }
}
