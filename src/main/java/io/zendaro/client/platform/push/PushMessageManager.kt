/*
 * Turns incoming push payloads into PushMessage objects and broadcasts them to every subscriber of
 * messages. handleMessage picks the message type from the "action" key, fills a Data record from
 * optional payload keys, wraps it with a notification channel, title and body, and emits it on a
 * shared subject. The Boolean result tells the caller whether the payload was recognised and
 * emitted.
 */
package io.zendaro.client.platform.push

import io.zendaro.client.data.network.dto.Bill
import io.zendaro.client.models.BillId
import io.zendaro.client.data.network.dto.News
import io.zendaro.client.models.GroupRideId
import io.zendaro.client.models.RideId
import io.zendaro.client.models.ScooterId
import io.zendaro.client.platform.DeepLink
import io.zendaro.client.platform.notification.NotificationChannel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject
import java.math.BigDecimal

interface PushMessageManager {

    val messages: Observable<PushMessage>

    fun handleMessage(channelKey: String?, tag: String?, body: String?, payload: Map<String, String>): Boolean

    class Impl : PushMessageManager {

        /**
         * Serialized so handleMessage may call onNext from different threads; as a PublishSubject
         * it replays nothing, so a subscriber only sees messages emitted after it subscribed.
         */
        private val messageSubject: Subject<PushMessage> = PublishSubject.create<PushMessage>().toSerialized()

        override val messages: Observable<PushMessage>
            get() = messageSubject

        override fun handleMessage(channelKey: String?, tag: String?, body: String?, payload: Map<String, String>): Boolean {
            // A missing "action" key, or one that matches no Type key, leaves type null, which
            // makes data and message null and the method returns false without emitting.
            val type = payload["action"]?.let { action ->
                PushMessage.Type.all.firstOrNull { action == it.key }
            }
            val data = type?.let {
                // Bill and PayTransaction are built only when all four of their keys are present,
                // otherwise the field is null; numeric ids that fail toLongOrNull become null,
                // while a non-numeric amount makes BigDecimal throw out of handleMessage.
                // isScooterBooked is true only for "true" in any case, so a missing "is_booked"
                // gives false.
                PushMessage.Data(
                    type = it,
                    deepLink = DeepLink.fromString(payload["deep_link"]),
                    rideId = payload["ride_id"]?.toLongOrNull()?.let { RideId(it) },
                    groupId = payload["group_id"]?.toLongOrNull()?.let { GroupRideId(it) },
                    cardStamp = payload["credit_card_stamp"],
                    orderBill = payload["order_uid"]?.let { uid ->
                        payload["order_unpaid_amount"]?.let { amount ->
                            payload["order_currency"]?.let { currency ->
                                payload["order_description"]?.let { description ->
                                    Bill(BillId(uid), BigDecimal(amount), currency, description)
                                }
                            }
                        }
                    },
                    payTransaction = payload["transaction_status"]?.let { status ->
                        payload["transaction_amount"]?.let { amount ->
                            payload["transaction_currency"]?.let { currency ->
                                payload["transaction_message"]?.let { message ->
                                    val statusValue = PushMessage.PayTransaction.Status.all.firstOrNull { status == it.key }
                                        ?: return@let null
                                    // Reached only when the status string matches a known Status
                                    // key; an unknown status returns null from the innermost let,
                                    // which the outer lets pass up, so payTransaction is null. The
                                    // bonus amount is optional.
                                    PushMessage.PayTransaction(
                                        status = statusValue,
                                        amount = BigDecimal(amount),
                                        amountBonus = payload["transaction_bonus_amount"]?.let { BigDecimal(it) },
                                        currency = currency,
                                        message = message
                                    )
                                }
                            }
                        }
                    },
                    scooterNumber = payload["unit_id"]?.let { ScooterId.extractDigits(it) },
                    radarId = payload["radar_id"],
                    isScooterBooked = payload["is_booked"].toBoolean(),
                    newsType = payload["type"]?.let { value -> News.Type.all.firstOrNull { value == it.key } },
                    newsTitle = payload["title"],
                    newsBody = payload["body"]
                )
            }
            val message = data?.let {
                // A matching channel key wins over the ordinal fallback, e.g. ordinal 8 with an
                // unknown key gives News, while an ordinal above 15 throws. Empty tag or body
                // strings become null titles and bodies.
                PushMessage(
                    // Without a known channel key, types up to ordinal 6 default to Ride, later ones to News
                    channel = NotificationChannel.all.find { it.key == channelKey } ?: when (it.type.ordinal) {
                        in 0..6 -> NotificationChannel.Ride
                        in 7..15 -> NotificationChannel.News
                        else -> throw NoWhenBranchMatchedException()
                    },
                    title = tag?.takeIf { it.isNotEmpty() },
                    body = body?.takeIf { it.isNotEmpty() },
                    data = it
                )
            }
            // Only recognised payloads reach subscribers; the return value mirrors whether one was
            // emitted.
            if (message != null)
                messageSubject.onNext(message)
            return message != null
        }
    }
}
