/*
 * Robolectric test of the radar, from setting it on its screen to opening the vehicle it found on
 * the map. The pickers are set, the request is read back from the server, and the radar service
 * the map started is run by hand. That service must come to the foreground. The push the server
 * made for the match is fed to the HMS push service, and the tapped notification's intent is
 * delivered to the activity, which must show the vehicle's details.
 */
package io.zendaro.client.ui.radar

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import by.symezo.scooters.R
import com.huawei.hms.push.RemoteMessage
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.platform.push.hms.HmsPushAndroidService
import io.zendaro.client.platform.service.RadarService
import io.zendaro.client.ui.MoreScreens
import io.zendaro.client.ui.map.COUNTRY
import io.zendaro.client.ui.map.PHONE
import io.zendaro.client.ui.map.signedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RadarTest {

    @get:Rule
    val rule = AppRule { signedIn() }

    private val screens = MoreScreens(rule)

    /** Turns the picker [id] to [index], as a swipe on it does. */
    private fun MoreScreens.pick(id: Int, index: Int) {
        // pick sets the value and then calls the shadow's stored listener itself, because
        // NumberPicker.setValue does not notify onValueChange, and idles so the screen can react.
        val picker = view<NumberPicker>(id)
        val old = picker.value
        picker.value = index
        shadowOf(picker).onValueChangeListener.onValueChange(picker, old, index)
        idle()
    }

    @Test
    fun `a radar set for a distance and time searches from a foreground service and its match opens on the map`(): Unit = with(screens) {
        start()
        until("the radar button") { map.view<View>(R.id.radarButton).isShown }
        map.view<View>(R.id.radarButton).performClick()
        awaitScreen<RadarFragment>()
        tap(R.id.rangePanel)
        // Index 4 of the range picker and index 1 of the timer picker end up on the server as
        // distance 500 and search_time 600, as the assertion below checks.
        pick(R.id.rangePicker, 4)
        tap(R.id.timerPanel)
        pick(R.id.timerPicker, 1)
        tap(R.id.saveButton)

        // The search runs at the stand-in for 500 m and 10 minutes around the user.
        until("back on the map") { map.destination == by.symezo.scooters.R.id.mapFragment }
        // The server's record of the radar call is also the failure message.
        val radar = server("units/radar/")
        assertTrue(radar, radar.contains("\"distance\":500") && radar.contains("\"search_time\":600"))

        // The map starts the radar service, which stays in the foreground while the search runs.
        var started: android.content.Intent? = null
        until("the radar service started") {
            // nextStartedService takes each queued start off Robolectric's list; the sequence
            // stops at the first one for RadarService, and any starts before it are dropped.
            started = generateSequence { shadowOf(rule.app).nextStartedService }.firstOrNull { it.component?.className == RadarService::class.java.name }
            started != null
        }
        // Robolectric does not run started services, so the service is built from the captured
        // intent and given one start command.
        val service = Robolectric.buildService(RadarService::class.java, started).create().startCommand(0, 1).get()
        until("in the foreground") { shadowOf(service).lastForegroundNotification != null }

        // The stand-in found the nearest vehicle and pushed it; the push shows, and its tap opens the vehicle on the map.
        val match = rule.rental.pushes(COUNTRY, PHONE).single()
        assertEquals("100101", match["unit_id"])
        // The push's pairs are copied into a bundle under "data", the shape the HMS RemoteMessage
        // is built from.
        val data = Bundle().apply { match.forEach { (key, value) -> putString(key, value) } }
        Robolectric.buildService(HmsPushAndroidService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { putBundle("data", data) }))
        val notifications = rule.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        var tapped: android.content.Intent? = null
        until("the match notified") {
            // Among all posted notifications, the one taken is the first whose content intent
            // carries a "data" extra; that is the intent a tap would send.
            tapped = shadowOf(notifications).allNotifications.firstNotNullOfOrNull { n ->
                n.contentIntent?.let { shadowOf(it).savedIntent }?.takeIf { it.extras?.containsKey("data") == true }
            }
            tapped != null
        }
        // callActivityOnNewIntent must run on the main thread, so it is wrapped in runOnMainSync.
        InstrumentationRegistry.getInstrumentation().runOnMainSync {
            InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, tapped)
        }
        until("the vehicle's details") { map.view<View>(R.id.layoutScooterInfo).isShown }
        // The details shown are those of the matched vehicle, 100101, whose battery reads 87%.
        assertEquals("87%", map.view<TextView>(R.id.battery).text.toString())
    }
}
