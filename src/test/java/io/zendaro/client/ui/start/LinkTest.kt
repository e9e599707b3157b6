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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** A26: a push notification and a deep link open the app at their screen. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LinkTest {

    @get:Rule
    val rule = AppRule { signedIn() }

    @Test
    fun `a tapped notification of an unpaid bill opens the wallet`() {
        shadowOf(rule.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val app = Started(rule)
        app.waitFor(R.id.mapFragment)

        val data = Bundle().apply {
            putString("action", "unpaid_bill")
            putString("order_uid", "bill-1")
            putString("order_unpaid_amount", "4.50")
            putString("order_currency", "BYN")
            putString("order_description", "Ride of 12 minutes")
        }
        val notice = Bundle().apply { putString("title", "Unpaid ride"); putString("body", "Please pay for your last ride") }
        Robolectric.buildService(HmsPushAndroidService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { putBundle("data", data); putBundle("notification", notice) }))

        val notifications = shadowOf(rule.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val shown = waitFor("the notification") { notifications.allNotifications.lastOrNull() }
        app.controller.newIntent(shadowOf(shown.contentIntent).savedIntent)
        app.waitFor(R.id.paymentFragment)
    }

    @Test
    fun `a deep link opens its screen`() {
        val app = Started(rule)
        app.waitFor(R.id.mapFragment)
        app.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("eleven://deep.link/payment")))
        app.waitFor(R.id.paymentFragment)
    }
}
