/*
 * Opens the wallet's payment methods for a user the billing service says can't pay, and checks
 * that both Google Pay entries stay hidden.
 */
package io.zendaro.client.payment

import android.view.View
import by.symezo.scooters.R
import io.zendaro.client.AppTestRunner
import io.zendaro.client.ui.payment.PaymentFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class GooglePayTest {

    private val screens = PaymentScreens()

    @get:Rule
    val rule = screens.rule

    @Test
    fun `Google Pay is not offered while the billing service says the user can't pay`(): Unit = with(screens) {
        start()
        openWallet()
        awaitScreen<PaymentFragment>()
        // The balance of 3 shows the wallet has loaded before its layout is opened, so the hidden
        // state checked is the settled one.
        until("the wallet") { text(R.id.walletBalance) == "3" }
        tap(R.id.walletLayout)
        idle()

        assertEquals(View.GONE, view<View>(R.id.googlePayLayout).visibility)
        assertEquals(View.GONE, view<View>(R.id.payMethodGoogle).visibility)
    }
}
