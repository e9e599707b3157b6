/*
 * Robolectric test of the QR scanner's two ways to a vehicle id. Typed in the entry dialog, an id
 * is checked against the loaded vehicles: an unknown one sets an error on the field, and a known
 * one finishes the scanner with a manual-entry result. Scanned from the map, a code whose vehicle
 * the server does not have ends in a snackbar. ScanContract both builds the scanner's intent and
 * parses its result, so the test goes through the same contract the app uses.
 */
package io.zendaro.client.ui.qr

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.fragment.app.DialogFragment
import by.symezo.scooters.R
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.domain.cache.ScooterCache
import io.zendaro.client.ui.latest
import io.zendaro.client.ui.map.MapScreen
import io.zendaro.client.ui.map.signedIn
import io.zendaro.client.ui.map.waitFor
import io.zendaro.client.ui.map.waitUntil
import io.zendaro.client.ui.snackbar
import io.zendaro.client.ui.qr.manual.EnterScooterIdDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class QrScannerTest {

    @get:Rule
    val rule = AppRule { signedIn() }

    @Test
    fun `an id typed in the scanner is checked with the server, an unknown one is refused and a known one is the scan result`() {
        val screen = MapScreen(rule)
        // The scanner is opened from the map once its vehicles are in; the entry checks ids against them first.
        waitUntil("the vehicles") { rule.get<ScooterCache>().observeScooters().latest() != null }
        // The contract builds the launch intent here and parses the returned result later.
        val contract = QrScannerActivity.ScanContract()
        // The scanner is built by Robolectric and set up to resumed state, started from the map's
        // activity with the contract's intent.
        val scanner = Robolectric.buildActivity(QrScannerActivity::class.java, contract.createIntent(screen.activity, Unit)).setup().get()

        // The gallery button opens the id entry as a dialog fragment.
        scanner.findViewById<android.view.View>(R.id.galleryButton).performClick()
        // The dialog is waited for until its view exists, since viewBinding needs the inflated
        // view.
        val entry = waitFor("the id entry") { scanner.supportFragmentManager.fragments.filterIsInstance<EnterScooterIdDialog>().firstOrNull()?.takeIf { it.view != null } }
        val input = entry.viewBinding().idInputLayout
        // 999999 is not among the loaded vehicles, so the field gets the errorNoUserFound text and
        // no result is set.
        input.editText!!.setText("999999")
        waitUntil("the unknown id refused") { input.error == scanner.getString(R.string.errorNoUserFound) }
        assertNull(shadowOf(scanner).resultIntent)

        // 200202 is known, so the scanner sets its result and finishes without a further tap.
        input.editText!!.setText("200202")
        waitUntil("the scanner closed") { scanner.isFinishing && shadowOf(scanner).resultIntent != null }
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        // parseResult turns the result back into the contract's output: it is marked as a manual
        // entry, and its url parses back to the typed id.
        val result = contract.parseResult(shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)!!
        assertEquals(true, result.isManualEnter)
        assertEquals("200202", io.zendaro.client.models.ScooterId.parseFromUrl(result.url))

        // The code of a vehicle that does not exist, scanned by the camera of the scanner the map opens: the map says so.
        shadowOf(rule.app).grantPermissions(Manifest.permission.CAMERA)
        // The first tap on the scan button shows the cashback offer, which the next line closes
        // through its ok button before scanning.
        screen.view<View>(R.id.btnScan).performClick()
        waitUntil("the cashback offer") { screen.destination == R.id.firstRideCashbackDialog }
        (screen.host.fragments.last() as DialogFragment).requireDialog().findViewById<View>(R.id.okButton).performClick()
        // The scanned code's id, 654321, has no vehicle on the server, so the map shows a snackbar
        // naming that number.
        screen.scan("https://scooters.example/?id=654321")
        waitUntil("the message") { screen.activity.snackbar() == "No vehicle with number 654321" }
    }
}
