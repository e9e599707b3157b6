package io.zendaro.client.ui.map

import android.Manifest
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.domain.RideManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RideStarterTest {

    // This rider has not seen the group-ride rules yet.
    @get:Rule
    val rule = AppRule { signedIn(); prefs("OnBoardingSettings", "onboarding group rules" to false) }

    @Test
    fun `a scanned vehicle opens the pre-ride sheet, whose confirmation starts the ride, and a group ride shows its rules first`() {
        val screen = MapScreen(rule)

        screen.view<View>(R.id.btnGroup).performClick()
        waitUntil("the group-ride rules") { screen.destination == R.id.groupRideRulesDialog }
        screen.navController.popBackStack()

        idle(600) // a tap of its own, not a double tap
        shadowOf(rule.app).grantPermissions(Manifest.permission.CAMERA) // the scanner's
        screen.view<View>(R.id.btnScan).performClick()
        // Before a first ride the cashback offer shows once.
        waitUntil("the cashback offer") { screen.destination == R.id.firstRideCashbackDialog }
        val offer = screen.host.fragments.last() as DialogFragment
        offer.requireDialog().findViewById<View>(R.id.okButton).performClick()
        val scanner = screen.scan("https://scooters.example/?id=100102")
        assertEquals("io.zendaro.client.ui.qr.QrScannerActivity", scanner.component?.className)
        waitUntil("the pre-ride sheet") { screen.destination == R.id.preRideFragment }

        // The sheet answers as its start button does: no insurance.
        screen.fragment.parentFragmentManager.setFragmentResult("RequestKey_PreRide", bundleOf("Insurance" to false))
        // The ride starts with the device's next location fix.
        waitUntil("the ride") {
            screen.locate()
            rule.get<RideManager>().activeRides().blockingFirst().singleOrNull()?.scooter?.id == "100102"
        }
        // The map's window lays out again after the scanner: the ride's row shows on its banner.
        waitUntil("the ride's row on the banner") { screen.view<RecyclerView>(R.id.ridesList).run { isShown && childCount == 1 } }
    }
}
