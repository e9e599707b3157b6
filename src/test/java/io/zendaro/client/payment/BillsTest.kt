/*
 * Starts the payment screens with a saved card whose CVV the rental server requires and one unpaid
 * bill, then repays the bill from the map: the banner leads through the issue dialog to the CVV
 * form.
 */
package io.zendaro.client.payment

import android.view.View
import by.symezo.scooters.R
import io.zendaro.client.AppTestRunner
import io.zendaro.client.ui.common.dialog.EnterCvvFragment
import io.zendaro.client.ui.map.ridestarter.issue.RideStarterIssueDialogFragment
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BillsTest {

    private val screens = PaymentScreens { session ->
        savedCard(session, "4242424242424242")
        rental.requireCvv(375, 291234567, "4242")
        // This bill is what makes the map show the banner the test waits for.
        rental.addUnpaidBill(375, 291234567, "4.50", "Ride on 14 December")
    }

    @get:Rule
    val rule = screens.rule

    @Test
    fun `an unpaid bill is repaid from the map's banner with the CVV the card needs`(): Unit = with(screens) {
        val map = start()
        val banner = map.view<View>(R.id.unpaidBillsBanner)
        until("the unpaid bill banner") { banner.visibility == View.VISIBLE }
        banner.performClick()
        awaitScreen<RideStarterIssueDialogFragment>()
        // Cancelling the issue dialog is what moves on to CVV entry here, rather than ending the
        // flow.
        tap(R.id.cancelButton)
        awaitScreen<EnterCvvFragment>()
        type(R.id.cvvInput, "123")
        tap(R.id.confirmButton)
        // The rental log shows the repayment reached the server; the check that follows is on the
        // screen.
        until("the bill repaid") { rule.rental.log.any { it.startsWith("user 1 repaid") } }
        until("the banner gone") { top() !is RideStarterIssueDialogFragment && banner.visibility != View.VISIBLE }
    }
}
