/*
 * With the rider already on scooter 100102, opens the vehicle-switch warning for bike 200201
 * through navigation. It checks the battery, the texts and the switch's look. It then checks that
 * the OK button sends a "RequestKey_PreRideVehicleSwitch" result and turns the map filter to
 * Bikes.
 */
package io.zendaro.client.ui.preride

import by.symezo.scooters.R
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.domain.MapFilterManager
import io.zendaro.client.domain.cache.ScooterCache
import io.zendaro.client.models.MapFilterMode
import io.zendaro.client.models.ScooterId
import io.zendaro.client.ui.hostFragments
import io.zendaro.client.ui.map.MapScreen
import io.zendaro.client.ui.map.call
import io.zendaro.client.ui.map.signedIn
import io.zendaro.client.ui.map.waitUntil
import io.zendaro.client.ui.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PreRideWarningTest {

    // The rider is on scooter 100102 when the app starts.
    @get:Rule
    val rule = AppRule { call("POST", "rides/?version=2.0", """{"unit":"100102"}""", signedIn()) }

    @Test
    fun `a bike added to a scooter ride warns of the switch, and its start turns the map to bikes`() {
        val screen = MapScreen(rule)
        var answered = false
        // The listener is registered before navigating and only records that a result came, not
        // what the result holds.
        screen.activity.hostFragments.setFragmentResultListener("RequestKey_PreRideVehicleSwitch", screen.activity) { _, _ -> answered = true }
        // The cast throws if the fetch of 200201 did not succeed, failing the test here.
        val bike = (rule.get<ScooterCache>().fetchScooter(ScooterId("200201")).blockingFirst() as OpResult.Success).value
        // action_vehicle_switch is the route that leads to the warning rather than to the plain
        // pre-ride sheet.
        screen.navController.navigate(R.id.action_vehicle_switch, PreRideFragmentArgs(bike).toBundle())
        waitUntil("the warning") { screen.destination == R.id.preRideWarningFragment }
        val warning = screen.activity.shown<PreRideWarningFragment>().viewBinding()
        // contains("76") checks only for the number, whatever format surrounds it.
        waitUntil("the battery") { warning.battery.text.contains("76") }
        assertTrue(warning.dontShowSwitch.trackDrawable?.isVisible == true)
        assertEquals(
            listOf("This is a bike. Make sure it is the vehicle you want to ride.", "Show bikes on the map"),
            listOf(warning.firstText.text.toString(), warning.dontShowSwitch.text.toString()),
        )

        warning.okButton.performClick()
        waitUntil("the answer") { answered }
        // The filter is read once the answer has arrived; the switch was never touched, so Bikes
        // comes from the OK button alone.
        assertEquals(MapFilterMode.Bikes, rule.get<MapFilterManager>().observeMode().blockingFirst())
    }
}
