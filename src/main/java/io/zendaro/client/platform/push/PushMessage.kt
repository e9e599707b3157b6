package io.zendaro.client.platform.push

import android.os.Parcelable
import io.zendaro.client.data.network.dto.Bill
import io.zendaro.client.data.network.dto.News
import io.zendaro.client.models.GroupRideId
import io.zendaro.client.models.RideId
import io.zendaro.client.platform.DeepLink
import io.zendaro.client.platform.notification.NotificationChannel
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

/**
 * A push message the app understands: where to show it and what it is about.
 */
class PushMessage(
    @JvmField val channel: NotificationChannel,
    @JvmField val title: String?,
    @JvmField val body: String?,
    @JvmField val data: Data,
) {

    /**
     * What the message is about; travels in the notification's tap intent to the screen it opens.
     */
    @Parcelize
    data class Data(
        val type: Type,
        val deepLink: DeepLink?,
        val rideId: RideId?,
        val groupId: GroupRideId?,
        val cardStamp: String?,
        val orderBill: Bill?,
        val payTransaction: PayTransaction?,
        val scooterNumber: String?,
        val radarId: String?,
        val isScooterBooked: Boolean,
        val newsType: News.Type?,
        val newsTitle: String?,
        val newsBody: String?,
    ) : Parcelable

    @Parcelize
    data class PayTransaction(
        val status: Status,
        val amount: BigDecimal,
        val amountBonus: BigDecimal?,
        val currency: String,
        val message: String,
    ) : Parcelable {
        enum class Status(val key: String) {
            Successful("successful"),
            Failed("failed");

            companion object {
                val all = entries
            }
        }
    }

    /**
     * The message's "action". The order matters: the first seven go to the ride channel, the rest
     * to the news channel, when the message names no channel.
     */
    enum class Type(val key: String) {
        FinishingSoon("ride_finishing_soon"),
        RideStarted("ride_started"),
        RideEnded("ride_ended"),
        RideLocationChanged("ride_location_changed"),
        RideEndConfirmedByCS("ride_end_confirmed_by_cs"),
        RideFinished("ride_finished"),
        RideEnded_90min("ride_ended_90min"),
        RideEnded_2h("ride_ended_2h"),
        RideEnded_6h("ride_ended_6h"),
        PromoCode("promo_code"),
        UnpaidBill("unpaid_bill"),
        NearbyScooters("nearby_scooters"),
        PaymentCardVerified("payment_card_verified"),
        PaymentCardNotVerified("payment_card_not_verified"),
        LowWalletBalance("low_wallet_balance"),
        UpdateWallet("update_wallet");

        companion object {
            val all = entries
        }
    }
}
