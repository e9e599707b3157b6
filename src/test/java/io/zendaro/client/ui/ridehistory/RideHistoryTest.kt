/*
 * Robolectric tests of the ride history. The rule's setup signs in and makes two past rides, and
 * the tests check that the history lists them newest first. Opening a row shows that ride's price
 * and its route on a lite HuaweiMap, and the receipts list opens a receipt page as an ACTION_VIEW
 * intent. A second test makes a twelve-minute ride through direct server calls and reads its
 * duration. A third test turns the device and checks that the receipts and the history still show
 * their rows in the new activity.
 */
package io.zendaro.client.ui.ridehistory

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.SupportMapFragment
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.ui.map.COUNTRY
import io.zendaro.client.ui.map.MapScreen
import io.zendaro.client.ui.map.PHONE
import io.zendaro.client.ui.map.call
import io.zendaro.client.ui.map.session
import io.zendaro.client.ui.map.signedIn
import io.zendaro.client.ui.map.waitFor
import io.zendaro.client.ui.map.waitUntil
import io.zendaro.client.ui.pastRide
import io.zendaro.client.ui.ridehistory.details.RidesHistoryDetailsFragment
import io.zendaro.client.ui.ridehistory.receipts.RideReceiptsFragment
import io.zendaro.client.ui.shown
import io.zendaro.client.ui.view
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RideHistoryTest {

    /**
     * Ids of the two rides made in the rule's setup, in the order made; rides[1], on 200201, is
     * the newer one and must be first in the list.
     */
    private var rides = listOf<Long>()

    // Two rides behind the rider: on 100101, then on 200201.
    @get:Rule
    val rule = AppRule { val token = signedIn(); rides = listOf(pastRide(token, "100101"), pastRide(token, "200201")) }

    @Test
    fun `the history lists the rides from the server, newest first, a ride shows its route and price, and the receipts open`() {
        val screen = MapScreen(rule)
        // ridesItem is on the map screen's menu.
        screen.view<View>(R.id.ridesItem).performClick()
        waitUntil("the ride history") { screen.destination == R.id.ridesHistoryFragment }
        val history = screen.activity.shown<RidesHistoryFragment>()
        val list = history.view<RecyclerView>(R.id.rideList)
        // The list loads asynchronously; a shown row at position 1 means both rides are listed.
        waitUntil("two rides") { list.findViewHolderForAdapterPosition(1)?.itemView?.isShown == true }
        assertTrue(history.view<View>(R.id.editIcon).isShown)

        // Position 0 is the newest ride, so its details must carry rides[1] and nothing else.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil("the ride details") { screen.destination == R.id.ridesHistoryDetailsFragment }
        val details = screen.activity.shown<RidesHistoryDetailsFragment>()
        assertEquals(listOf(rides[1]), details.navArgs.ride.rides.map { it.id.value })
        // The price text is filled after the details load, so it is polled until it is not empty.
        waitUntil("the price") { details.view<TextView>(R.id.secondText).text.isNotEmpty() }
        val lite = details.childFragmentManager.findFragmentById(R.id.mapHost) as SupportMapFragment
        var map: HuaweiMap? = null
        // getMapAsync hands over the map in a callback, so the map stays null until that callback
        // runs and the wait below keeps polling.
        lite.getMapAsync { map = it }
        // The route must be drawn as a single polyline of two points.
        waitUntil("the route") { map?.polylines?.singleOrNull()?.points?.size == 2 }

        // Popping the back stack returns to the history, whose fragment is looked up anew.
        screen.navController.popBackStack()
        waitUntil("the history again") { screen.destination == R.id.ridesHistoryFragment }
        screen.activity.shown<RidesHistoryFragment>().view<View>(R.id.editIcon).performClick()
        waitUntil("the receipts") { screen.destination == R.id.rideReceiptsFragment }
        val receipts = screen.activity.shown<RideReceiptsFragment>().view<RecyclerView>(R.id.receiptList)
        waitUntil("a receipt") { receipts.findViewHolderForAdapterPosition(0)?.itemView?.isShown == true }
        // The row's receiptButton starts an activity with the receipt page, which Robolectric
        // records instead of launching.
        receipts.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.receiptButton).performClick()
        val page = waitFor("the receipt page") { shadowOf(screen.activity).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The page must be a VIEW intent whose data holds "/cheques/".
        assertTrue("/cheques/" in page.dataString!!)
    }

    @Test
    fun `a ride of twelve minutes shows twelve minutes in its details`() {
        // The token is taken from the session JSON as the text between "token":" and the next
        // quote.
        val token = rule.session().substringAfter("\"token\":\"").substringBefore('"')
        // The 20 added covers the ride, which the server starts only for a wallet that can pay.
        rule.rental.addBalance(COUNTRY, PHONE, "20")
        // The ride on 100102 is started at the server directly, and its id is read from the
        // response with a regex.
        val ride = rule.call("POST", "rides/?version=2.0", """{"unit":"100102","location":{"lat":53.9023,"lng":27.5619}}""", token)
        val id = Regex("\"id\":(\\d+)").find(ride)!!.groupValues[1]
        // The state is checked after the start and again after the finish, through the path one
        // level above the API base.
        rule.call("GET", "../lp/rides/$id/check_state/", token = token)
        // The server's clock moves 12 minutes between the start and the finish, so the ride lasts
        // 12 minutes.
        rule.rental.passTime(Duration.ofMinutes(12))
        rule.call("POST", "rides/$id/finish/?version=2.0", """{"location":{"lat":53.9101,"lng":27.5702}}""", token)
        rule.call("GET", "../lp/rides/$id/check_state/", token = token)

        // The map opens only after the ride has ended, so the history loads it as the newest ride,
        // in row 0.
        val screen = MapScreen(rule)
        screen.view<View>(R.id.ridesItem).performClick()
        waitUntil("the ride history") { screen.destination == R.id.ridesHistoryFragment }
        val list = screen.activity.shown<RidesHistoryFragment>().view<RecyclerView>(R.id.rideList)
        waitUntil("the ride") { list.findViewHolderForAdapterPosition(0)?.itemView?.isShown == true }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil("the ride details") { screen.destination == R.id.ridesHistoryDetailsFragment }
        val details = screen.activity.shown<RidesHistoryDetailsFragment>()
        waitUntil("the duration") { details.view<TextView>(R.id.durationText).text.isNotEmpty() }
        // 12 minutes of server time are shown as "12 min".
        assertEquals("12 min", details.view<TextView>(R.id.durationText).text.toString())
    }

    @Test
    fun `the receipts and the history stay listed when the device is turned`() {
        val screen = MapScreen(rule)
        screen.view<View>(R.id.ridesItem).performClick()
        waitUntil("the ride history") { screen.destination == R.id.ridesHistoryFragment }
        screen.activity.shown<RidesHistoryFragment>().view<View>(R.id.editIcon).performClick()
        waitUntil("the receipts") { screen.destination == R.id.rideReceiptsFragment }
        val receipts = screen.activity.shown<RideReceiptsFragment>().view<RecyclerView>(R.id.receiptList)
        waitUntil("a receipt") { receipts.findViewHolderForAdapterPosition(0)?.itemView?.isShown == true }

        // turn returns the new activity; every view is looked up again in it, because the old
        // views belong to the activity that was destroyed.
        val turned = screen.turn()
        val receiptsAgain = turned.shown<RideReceiptsFragment>().view<RecyclerView>(R.id.receiptList)
        waitUntil("the receipt again") { receiptsAgain.findViewHolderForAdapterPosition(0)?.itemView?.isShown == true }
        // Going back uses the nav controller of the turned activity, since the old one went away
        // with its activity.
        turned.findNavController(R.id.navHostFragment).popBackStack()
        waitUntil("two rides again") {
            turned.shown<RidesHistoryFragment>().view<RecyclerView>(R.id.rideList).findViewHolderForAdapterPosition(1)?.itemView?.isShown == true
        }
    }
}
