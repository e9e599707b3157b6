/*
 * Robolectric tests of how pushes and deep links route the signed-in app. An unpaid-bill push
 * posts a notification, and delivering its saved intent opens the payment screen. Card and wallet
 * pushes open dialogs in the app and leave the tray empty. A VIEW intent with a deep-link URI
 * opens the payment screen as well. push builds the message bundle in the shape HMS delivers and
 * hands it to a fresh push service each time.
 */
package io.zendaro.client.ui.start

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import by.symezo.scooters.R
import com.huawei.hms.push.RemoteMessage
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.platform.push.hms.HmsPushAndroidService
import io.zendaro.client.ui.map.signedIn
import io.zendaro.client.ui.map.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** A push notification and a deep link open the app at their screen. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LinkTest {

    @get:Rule
    val rule = AppRule { signedIn() }

    @Test
    fun `a tapped notification of an unpaid bill opens the wallet`() {
        // The notification permission is granted first, so the unpaid-bill push can post to the
        // tray.
        shadowOf(rule.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val app = Started(rule)
        app.waitFor(R.id.mapFragment)

        // The data pairs describe the unpaid bill; its action decides what the app does with the
        // push.
        push(
            "action" to "unpaid_bill", "order_uid" to "bill-1", "order_unpaid_amount" to "4.50",
            "order_currency" to "BYN", "order_description" to "Ride of 12 minutes",
        )
        // The last posted notification is taken, so it has to be the one from this push.
        val shown = waitFor("the notification") { notifications().allNotifications.lastOrNull() }
        // Its content intent's saved intent is delivered as a new intent, as a tap on the
        // notification would do.
        app.controller.newIntent(shadowOf(shown.contentIntent).savedIntent)
        app.waitFor(R.id.paymentFragment)
    }

    @Test
    fun `messages about the card and the wallet are answered in the app, not in the tray`() {
        val app = Started(rule)
        app.waitFor(R.id.mapFragment)
        // The card push opens its dialog in the app instead of posting a notification.
        push("action" to "payment_card_verified", "credit_card_stamp" to "stamp-1")
        app.waitFor(R.id.paymentSuccessDialogFragment)
        // The dialog is popped, so the wallet push that follows starts again from the map.
        app.nav.popBackStack()
        push("action" to "low_wallet_balance")
        app.waitFor(R.id.lowWalletBalanceDialog)
        // Neither push reached the tray.
        assertEquals(emptyList<Any>(), notifications().allNotifications)
    }

    /** The push service gets a message with these data pairs, as HMS delivers it. */
    private fun push(vararg data: Pair<String, String>) {
        // The data pairs go as strings into a "data" bundle and sit beside a "notification"
        // bundle, the shape from which RemoteMessage is built.
        val bundle = Bundle().apply {
            putBundle("data", Bundle().apply { data.forEach { (key, value) -> putString(key, value) } })
            putBundle("notification", Bundle().apply { putString("title", "Eleven"); putString("body", "News for you") })
        }
        // A new service is built and created for each message, so no state is carried from one
        // push to the next.
        Robolectric.buildService(HmsPushAndroidService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
    }

    /**
     * Robolectric's shadow of the system NotificationManager, which records every notification
     * posted.
     */
    private fun notifications() = shadowOf(rule.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Test
    fun `a deep link opens its screen`() {
        val app = Started(rule)
        app.waitFor(R.id.mapFragment)
        // The deep link comes to the running activity as a new VIEW intent with its URI.
        app.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("eleven://deep.link/payment")))
        app.waitFor(R.id.paymentFragment)
    }
}
