/*
 * Each test sets server state through rule.rental before Started(rule) builds and sets up
 * MainActivity, so the app meets that state on its first start. It then waits for the alert
 * destination and reads the back stack entry beneath it to learn which screen the alert opened
 * over. The rule runs signedIn() before every test.
 */
package io.zendaro.client.ui.start

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import by.symezo.scooters.R
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.ui.map.COUNTRY
import io.zendaro.client.ui.map.PHONE
import io.zendaro.client.ui.map.signedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

/** What a signed-in user's app opens with, from the splash (a first start: LoginTest). */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartTest {

    @get:Rule
    val rule = AppRule { signedIn() }

    @Test
    fun `a signed-in user starts on the map, and a locked account is told so there`() {
        rule.rental.setAppLocked(COUNTRY, PHONE, true)
        val app = Started(rule)
        app.waitFor(R.id.alertDialogFragment)
        // The alert is a navigation destination of its own, so the map must be the entry just
        // below it. A null here means the alert is the only entry.
        assertEquals(R.id.mapFragment, app.nav.previousBackStackEntry?.destination?.id)
        val alert = app.fragment<DialogFragment>()
        assertEquals("Account locked", alert.requireView().findViewById<TextView>(R.id.titleText).text.toString())
        // Confirming closes the alert, and the wait then needs the map on top again with its view.
        alert.requireView().findViewById<TextView>(R.id.confirmButton).performClick()
        app.waitFor(R.id.mapFragment)
    }

    @Test
    fun `a version below the server's minimum stops at the splash with the forced-update alert`() {
        // The test relies on 3.62.0 being above the version of the built app, which is what keeps
        // it at the splash.
        rule.rental.setMinAppVersion("3.62.0")
        val app = Started(rule)
        app.waitFor(R.id.alertDialogFragment)
        assertEquals(R.id.splashScreenFragment, app.nav.previousBackStackEntry?.destination?.id)
        val alert = app.fragment<DialogFragment>()
        assertEquals("Update required", alert.requireView().findViewById<TextView>(R.id.titleText).text.toString())
        // Back or a tap outside cannot dismiss a dialog that is not cancelable, so the app stays
        // at the splash.
        assertFalse(alert.isCancelable)
    }
}
