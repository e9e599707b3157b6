package io.zendaro.client.ui.map

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ScooterDetailsTest {

    @get:Rule
    val rule = AppRule { signedIn() }

    @Test
    fun `a selected vehicle shows its battery and tariff, is booked, listed, released and rung`() {
        val screen = MapScreen(rule)
        screen.select("100101")
        waitUntil("the details") { screen.view<View>(R.id.layoutScooterInfo).isShown }
        assertEquals("87%", screen.view<TextView>(R.id.battery).text.toString())
        waitUntil("the tariff") { screen.view<TextView>(R.id.description).text.isNotEmpty() }

        screen.view<View>(R.id.bookButton).performClick()
        confirmDialog()
        val asked = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()
        waitUntil("the booking listed") { screen.view<RecyclerView>(R.id.bookingsList).adapter?.itemCount == 1 }
        // The booking counts down from the minutes the dialog named (9:5x of 10).
        waitUntil("the time left") { screen.view<TextView>(R.id.authorText).text.isNotEmpty() }
        assertTrue(asked, asked.contains("${screen.view<TextView>(R.id.authorText).text.split(':')[0].toInt() + 1} minutes"))
        assertEquals(1, rule.rental.log.count { "vehicle 100101 booked" in it })

        screen.view<View>(R.id.unlockButton).performClick()
        confirmDialog()
        waitUntil("the booking gone") { screen.view<RecyclerView>(R.id.bookingsList).adapter?.itemCount == 0 }
        assertEquals(1, rule.rental.log.count { "cancelled" in it })

        // A released vehicle is no longer selected: it is chosen again to ring it.
        waitUntil("the details closed") { !screen.view<View>(R.id.layoutScooterInfo).isShown }
        idle(600) // a tap of its own, not a double tap
        screen.select("100101")
        // The device next to the vehicle (within the account's 100 m): the alarm button shows.
        waitUntil("the alarm button") { screen.locate(CITY_LAT + 0.0010, CITY_LNG + 0.0012); screen.view<View>(R.id.actionButton).isShown }
        screen.view<View>(R.id.actionButton).performClick()
        // The alarm goes with the device's next location fix.
        waitUntil("the alarm") { screen.locate(); rule.rental.log.any { "vehicle 100101 rings" in it } }
    }
}
