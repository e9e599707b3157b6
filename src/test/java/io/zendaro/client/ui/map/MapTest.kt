/*
 * Checks, for a signed-in user, that the map loads the server's vehicles and zones, narrows them
 * to bikes and follows live bookings, and that moves and refreshes start new fetches. The camera
 * is centred on CITY_LAT/CITY_LNG before anything loads. Each step then polls a condition with
 * waitUntil rather than asserting at once, because loading, the live channel and fetching all run
 * asynchronously.
 */
package io.zendaro.client.ui.map

import android.view.View
import by.symezo.scooters.R
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.model.LatLng
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.domain.cache.ScooterCache
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MapTest {

    @get:Rule
    val rule = AppRule { signedIn() }

    @Test
    fun `the map shows the server's vehicles, zones and parkings, filters bikes and follows live changes`() {
        val screen = MapScreen(rule)
        // At zoom 15 the vehicle set is compared exactly, so one extra or one missing id keeps the
        // wait from passing.
        screen.map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(CITY_LAT, CITY_LNG), 15f))
        waitUntil("the vehicles") { screen.vehicles() == setOf("100101", "100102", "100103", "100104", "200201", "200202") }
        waitUntil("the zones") { screen.map.polygons.isNotEmpty() }

        screen.fragment.requireView().findViewById<View>(R.id.firstButton).performClick()
        waitUntil("only bikes") { screen.vehicles() == setOf("200201", "200202") }

        // Someone else books a bike: the live channel takes it off this map.
        waitUntil("the live channel") { rule.rental.log.any { "live channel opened for user 1" in it } }
        // The second user's token is cut from the session reply's text, between "token":" and the
        // next quote. The booking below is therefore made by someone other than user 1.
        val other = rule.session(291234568L).substringAfter("\"token\":\"").substringBefore('"')
        rule.call("POST", "booking/", """{"unit":"200201"}""", other)
        waitUntil("the booked bike gone") { screen.vehicles() == setOf("200202") }

        // The vehicles in view are fetched for the move, then again for the refresh button.
        val fetches = rule.get<ScooterCache>().refreshing.skip(1).filter { it }.test()
        screen.map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(CITY_LAT, CITY_LNG), 17f))
        // Parking markers are recognised by their tag being a ParkingMapMarker; at zoom 17 at
        // least one must appear.
        waitUntil("the parkings") { screen.map.markers.any { it.tag is ParkingMapMarker } }
        waitUntil("the vehicles fetched for the move") { fetches.values().size == 1 }
        screen.view<View>(R.id.fabFourth).performClick()
        waitUntil("the vehicles fetched again") { fetches.values().size == 2 }
        // The refresh button only fetches: the navigation destination stays on the map fragment.
        assertEquals(R.id.mapFragment, screen.destination)
    }
}
