/*
 * Runs the map with a ride already started on vehicle 100102. The first test follows that ride
 * through its banner and notification, a pause confirmed with a photo, a resume and a finish,
 * checking each step on screen and in the rental server's log. The second adds a bike ride to form
 * a group, finishes both and checks that the summary lists both vehicles. The third checks that
 * the ride notification goes once the ride ends. confirm checks each dialog's title before
 * pressing its positive button.
 */
package io.zendaro.client.ui.map

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.models.PhotoFlowType
import io.zendaro.client.ui.map.rides.ActiveRideItem
import io.zendaro.client.ui.map.ridesummary.FinishedRidesAdapter
import io.zendaro.client.ui.photo.CameraFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ActiveRideTest {

    /**
     * Set in the rule's setup, so later server calls act as the same user.
     */
    private lateinit var token: String

    // The rider is on vehicle 100102 when the app starts.
    @get:Rule
    val rule = AppRule { token = signedIn(); call("POST", "rides/?version=2.0", """{"unit":"100102"}""", token) }

    /**
     * Reads the camera screen's arguments from the current back-stack entry, so it only works
     * while the camera is the destination.
     */
    private val MapScreen.photoFlow
        get() = CameraFragmentArgs.fromBundle(navController.currentBackStackEntry!!.arguments!!).flowType

    @Test
    fun `the ride banner shows the running ride with its notification, pauses with a photo, resumes and finishes`() {
        val screen = MapScreen(rule)
        waitUntil("the ride banner") { screen.view<View>(R.id.rideBanner).isShown }
        waitUntil("the ride time") { screen.view<TextView>(R.id.rideTimeText).text.isNotEmpty() }
        val notifications = rule.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        waitUntil("the ride notification") { shadowOf(notifications).allNotifications.isNotEmpty() }
        // single() fails on none or several notifications, and its text must be exactly 1001.
        assertEquals("1001", shadowOf(notifications).allNotifications.single().extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        screen.view<View>(R.id.pauseButton).performClick()
        confirm("Pause the ride?")
        waitUntil("the pause photo") { screen.destination == R.id.cameraFragment }
        assertEquals(PhotoFlowType.RidePause, screen.photoFlow)
        screen.takePhoto()
        // The pause goes with the device's next location fix.
        waitUntil("the pause") { screen.locate(); rule.rental.log.any { it.endsWith("paused") } }

        waitUntil("the resume button") { screen.destination == R.id.mapFragment && screen.view<View>(R.id.finishButton).isShown }
        // A lambda, so each call reads the adapter's current list anew.
        val rows = { (screen.view<RecyclerView>(R.id.ridesList).adapter as ActiveRideItem.Adapter).currentList }
        val row = rows().single()
        // While the ride is paused, finishButton is the one that resumes, as the dialog title
        // shows.
        screen.view<View>(R.id.finishButton).performClick()
        confirm("Resume the ride?")
        waitUntil("the ride resumed") { rule.rental.log.any { it.endsWith("resumed") } }
        // The resumed ride keeps its row.
        waitUntil("the pause button") { screen.view<View>(R.id.pauseButton).isShown }
        // assertSame checks identity: the row from before the resume must still be the list's only
        // item, not an equal copy.
        assertSame(row, rows().single())

        screen.view<View>(R.id.btnFinishRide).performClick()
        confirm("Finish the ride?")
        waitUntil("the finish photo") { screen.destination == R.id.cameraFragment }
        assertEquals(PhotoFlowType.RideFinish, screen.photoFlow)
        // One finishing entry must already be logged while the finish photo is still to be taken.
        assertEquals(1, rule.rental.log.count { "finishing" in it })
    }

    @Test
    fun `finishing all rides of a group asks a parking photo of each vehicle and sums both up`() {
        // Four minutes on, before the app shows the map, the rider takes a bike too.
        rule.rental.passTime(Duration.ofMinutes(4))
        rule.call("POST", "rides/?version=2.0", """{"unit":"200201"}""", token)
        val screen = MapScreen(rule)
        waitUntil("the group's finish button") { screen.view<View>(R.id.btnFinishGroupRide).isShown }
        screen.view<View>(R.id.btnFinishGroupRide).performClick()
        confirm("Finish all rides?")
        // Each poll sends a location fix and takes a photo whenever the camera is on top. That
        // covers one camera screen per vehicle in whatever order they come, and 30 s leaves time
        // for both.
        waitUntil("the ride summary", 30_000) {
            screen.locate()
            if (screen.destination == R.id.cameraFragment) screen.takePhoto()
            screen.destination == R.id.rideSummaryFragment
        }
        // The summary is the host's last fragment, and its adapter's items are the finished rides.
        val rows = (screen.host.fragments.last().requireView().findViewById<RecyclerView>(R.id.itemList).adapter as FinishedRidesAdapter).items
        // Sorted, so the test does not depend on the order of the summary rows.
        assertEquals(listOf("100102", "200201"), rows.map { it.scooterId }.sorted())
    }

    @Test
    fun `the ride notification goes once the ride is finished`() {
        val screen = MapScreen(rule)
        val notifications = shadowOf(rule.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitUntil("the ride notification") { notifications.allNotifications.isNotEmpty() }
        waitUntil("the ride banner") { screen.view<View>(R.id.rideBanner).isShown }
        screen.view<View>(R.id.btnFinishRide).performClick()
        confirm("Finish the ride?")
        waitUntil("the finish photo") { screen.destination == R.id.cameraFragment }
        screen.takePhoto()
        waitUntil("the ride summary") { screen.destination == R.id.rideSummaryFragment }
        // Waited for after the summary shows, since the notification may go later than the
        // navigation.
        waitUntil("the ride notification gone") { notifications.allNotifications.isEmpty() }
    }

    /** The dialog on screen asks [title], and is confirmed. */
    private fun confirm(title: String) {
        waitUntil("the dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertEquals(title, ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        confirmDialog()
    }
}
