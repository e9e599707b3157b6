/*
 * Robolectric UI tests of attaching a promo code on the certificates screen, each run as a
 * signed-in user. One test shows that a known code is attached, confirmed in a dialog and then
 * listed. The other shows that malformed or short input is held back and that an unknown code is
 * refused. Both tests run MoreScreens steps inside with(screens), opening the screen from the menu
 * and waiting for each screen before acting on it.
 */
package io.zendaro.client.ui.promo

import by.symezo.scooters.R
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.ui.MoreScreens
import io.zendaro.client.ui.map.signedIn
import io.zendaro.client.ui.promo.certificates.CertificatesFragment
import io.zendaro.client.ui.promo.certificates.PromoActivatedDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CertificatesTest {

    @get:Rule
    val rule = AppRule { signedIn() }

    private val screens = MoreScreens(rule)

    @Test
    fun `a promo code typed in is attached, the activated dialog shows and the promo is listed`(): Unit = with(screens) {
        fromMenu(R.id.certificatesItem)
        awaitScreen<CertificatesFragment>()

        type(R.id.input, "WELCOME")
        awaitScreen<PromoActivatedDialog>()
        tap(R.id.okButton)
        awaitScreen<CertificatesFragment>()

        // The list fills in only after the attach, so the rows are polled until their titles are
        // exactly that one entry, and then the field must be empty again.
        until("the promo listed") { rows(R.id.secondRecycler).map { it.text(R.id.promoTitle) } == listOf("Free first unlock") }
        assertEquals("", text(R.id.input))
    }

    @Test
    fun `a code is sent once it is complete, and an unknown one is refused`(): Unit = with(screens) {
        fromMenu(R.id.certificatesItem)
        awaitScreen<CertificatesFragment>()

        // Signs outside letters, digits, '-' and '_' are not taken; six characters are not a code yet.
        type(R.id.input, "NO PE!")
        assertEquals("", text(R.id.input))
        type(R.id.input, "NOPE12")
        // After an idle of 500 the six characters are still in the field, so nothing has taken
        // them as a code.
        io.zendaro.client.ui.map.idle(500)
        assertEquals("NOPE12", text(R.id.input))

        // The seventh character completes the code; the refusal comes as a snackbar, the field
        // empties and the screen and its empty list stay as they were.
        type(R.id.input, "NOPE123")
        snackbar()
        assertEquals("", text(R.id.input))
        assertTrue(top() is CertificatesFragment)
        assertTrue(rows(R.id.secondRecycler).isEmpty())
    }
}
