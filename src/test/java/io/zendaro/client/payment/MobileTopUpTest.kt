/*
 * Tops up the wallet from a phone balance: a user signed in with a +7 number picks the Tele2
 * method and an amount, pays, and confirms with the SMS code sent to that number. The rental
 * server's log and the wallet balance show that the top-up arrived.
 */
package io.zendaro.client.payment

import by.symezo.scooters.R
import io.zendaro.client.AppTestRunner
import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.ui.common.dialog.EnterCodeFragment
import io.zendaro.client.ui.payment.PaymentFragment
import io.zendaro.client.ui.payment.mobile.TopUpWalletMobileFragment
import io.zendaro.client.ui.payment.success.PaymentSuccessDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MobileTopUpTest {

    /**
     * The user's phone, code 7; the balance text and the SMS code below use this same number.
     */
    private val screens = PaymentScreens(Phone(Phone.Code(7), Phone.Number(7011234567)))

    @get:Rule
    val rule = screens.rule

    @Test
    fun `the wallet is topped up from a Tele2 balance, confirmed by the SMS code`(): Unit = with(screens) {
        start()
        openWallet()
        awaitScreen<PaymentFragment>()
        // The wallet as the server has it, before the user picks another way to pay.
        until("the wallet") { text(R.id.walletBalance) == "3" }
        tap(R.id.walletLayout)
        until("the Tele2 method") { view<android.view.View>(R.id.tele2MethodLayout).isShown }
        tap(R.id.tele2MethodLayout)
        // The second amount is the one the pay button then shows as 10 BYN.
        tap(R.id.topUpItem2)
        tap(R.id.topUpButton)

        awaitScreen<TopUpWalletMobileFragment>()
        until("the amount on the button") { text(R.id.payButton).isNotEmpty() }
        assertEquals("Top up 10 BYN", text(R.id.payButton))
        assertEquals("+7 7011234567", text(R.id.balanceText))
        tap(R.id.payButton)

        awaitScreen<EnterCodeFragment>()
        // The code is looked up by the same code and number the screens were started with.
        type(R.id.codeInput, rule.rental.lastSmsCode(7, 7011234567)!!)
        awaitScreen<PaymentSuccessDialog>()
        until("the success title") { text(R.id.title).isNotEmpty() }
        assertEquals("Wallet topped up from Tele2", text(R.id.title))
        // The server records the amount with two decimals: the 10 on the button appears as 10.00.
        assertTrue(rule.rental.log.contains("user 1 topped up 10.00 by phone"))
        // The 3 of the start, the 10 and their bonus of 1.
        until("the balance with the bonus") { text(R.id.walletBalance) == "14" }
    }
}
