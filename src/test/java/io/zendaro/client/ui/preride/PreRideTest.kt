/*
 * Tests the pre-ride sheet, opened straight through navigation with a vehicle fetched from
 * ScooterCache. The rental's "ne_scooter" tariff is set to 1.20, 0.30 and 0.10. openSheet
 * registers for the sheet's "RequestKey_PreRide" result before navigating, so the Insurance flag
 * reaches the test's callback whenever the sheet answers. The first test checks prices, the
 * insurance switch and the sheet's width. It then opens the Ninebot terms and their link, and
 * starts with insurance while the filter stays on scooters. The second test checks a non-Ninebot
 * vehicle's terms and a start with insurance switched off.
 */
package io.zendaro.client.ui.preride

import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import by.symezo.scooters.R
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.data.network.dto.Scooter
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PreRideTest {

    @get:Rule
    val rule = AppRule { signedIn(); rental.setTariff("ne_scooter", "1.20", "0.30", "0.10") }

    /**
     * The cast to OpResult.Success throws if the fetch did not succeed, which fails the test at
     * this point.
     */
    private fun scooter(id: String): Scooter =
        (rule.get<ScooterCache>().fetchScooter(ScooterId(id)).blockingFirst() as OpResult.Success).value

    /** The pre-ride sheet for [id] on the map; the answer it gives ("Insurance"), once given, through [answer]. */
    private fun openSheet(screen: MapScreen, id: String, answer: (Boolean) -> Unit): PreRideFragment {
        // The listener uses the activity's host fragment manager, with the activity as lifecycle
        // owner. It is registered before navigate, so no answer given after the sheet opens can be
        // missed.
        screen.activity.hostFragments.setFragmentResultListener("RequestKey_PreRide", screen.activity) { _, bundle ->
            answer(bundle.getBoolean("Insurance"))
        }
        screen.navController.navigate(R.id.action_start_ride, PreRideFragmentArgs(scooter(id)).toBundle())
        waitUntil("the sheet") { screen.destination == R.id.preRideFragment }
        // shown() takes PreRideFragment from the return type.
        return screen.activity.shown()
    }

    @Test
    fun `the sheet shows the vehicle's tariff and the insurance, opens its terms, and starts with insurance`() {
        val screen = MapScreen(rule)
        var insurance: Boolean? = null
        val sheet = openSheet(screen, "100103") { insurance = it }.viewBinding()
        // The tariff's 1.20 is shown with a comma, as "1,20"; startsWith ignores whatever follows
        // the number.
        waitUntil("the tariff") { sheet.priceUnlockTextView.text.startsWith("1,20") }
        assertTrue(sheet.pricePerMinuteTextView.text.startsWith("0,30"))
        waitUntil("the insurance offer") { sheet.insuranceGroup.isVisible }
        assertTrue(sheet.insuranceSwitch.isChecked)
        // The switch shows its state on a track it draws.
        assertTrue(sheet.insuranceSwitch.trackDrawable?.isVisible == true)
        // The sheet's window is as wide as a dialog on this upright screen (95 %), not its widest picture.
        assertTrue(sheet.root.rootView.width >= screen.activity.window.decorView.width * 9 / 10)

        // The terms of a Ninebot vehicle, with the link to the full text.
        sheet.insuranceGroupLabel.performClick()
        waitUntil("the insurance terms") { screen.destination == R.id.insuranceDialogFragment }
        val terms = screen.activity.shown<InsuranceDialogFragment>()
        // Vehicle 100103 is treated as a Ninebot; the second test expects 100101 not to be.
        assertTrue(terms.navArgs.is9bot)
        terms.viewBinding().secondaryButton.performClick()
        // Each poll takes the next started intent from the queue, until one is an ACTION_VIEW from
        // the secondary button.
        waitUntil("the terms page") { shadowOf(screen.activity).nextStartedActivity?.action == Intent.ACTION_VIEW }
        terms.viewBinding().primaryButton.performClick()
        waitUntil("the sheet again") { screen.destination == R.id.preRideFragment }

        sheet.startRideButton.performClick()
        waitUntil("the start") { insurance != null }
        assertEquals(true, insurance)
        // Starting a scooter leaves the map filter on Scooters.
        assertEquals(MapFilterMode.Scooters, rule.get<MapFilterManager>().observeMode().blockingFirst())
    }

    @Test
    fun `insurance switched off starts without it, and a plain scooter's terms are not the Ninebot ones`() {
        val screen = MapScreen(rule)
        var insurance: Boolean? = null
        val sheet = openSheet(screen, "100101") { insurance = it }.viewBinding()
        waitUntil("the insurance offer") { sheet.insuranceGroup.isVisible && sheet.insuranceSwitch.isChecked }
        sheet.insuranceGroupLabel.performClick()
        waitUntil("the insurance terms") { screen.destination == R.id.insuranceDialogFragment }
        assertFalse(screen.activity.shown<InsuranceDialogFragment>().navArgs.is9bot)
        screen.navController.popBackStack()

        // One click turns the switch off from its checked default, which was waited for above.
        sheet.insuranceSwitch.performClick()
        sheet.startRideButton.performClick()
        waitUntil("the start") { insurance != null }
        assertEquals(false, insurance)

    }
}
