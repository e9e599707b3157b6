/*
 * Links the first card of the Masterpass wallet that needs confirmation: the first try with a CVV
 * is sent to phone confirmation, and after the SMS code the same card is tried again and
 * confirmed. The card cache is read throughout to find that card and to check it at the end.
 */
package io.zendaro.client.payment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import io.zendaro.client.AppTestRunner
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.ui.login.confirm.PhoneConfirmFragment
import io.zendaro.client.ui.payment.PaymentFragment
import io.zendaro.client.ui.payment.masterpass.ConfirmMasterpassCardFragment
import io.zendaro.client.ui.payment.success.PaymentSuccessDialog
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MasterpassTest {

    private val screens = PaymentScreens()

    @get:Rule
    val rule = screens.rule

    @Test
    fun `a Masterpass card is linked with its CVV once the phone is confirmed`(): Unit = with(screens) {
        start()
        openWallet()
        awaitScreen<PaymentFragment>()
        val cards = rule.get<PaymentCardCache>().cardRelay()
        until("the Masterpass wallet's card") { cards.blockingFirst().any { it.requiresConfirmation() } }
        // The card is followed by its last four digits, since its row has to be found again after
        // the sign-in.
        val last4 = cards.blockingFirst().first { it.requiresConfirmation() }.last4

        // The first link asks for the phone: the code sent by SMS signs in again.
        tapCard(last4)
        awaitScreen<ConfirmMasterpassCardFragment>()
        type(R.id.cardInput, "123")
        tap(R.id.confirmButton)
        awaitScreen<PhoneConfirmFragment>()
        type(R.id.codeInput, rule.rental.lastSmsCode(375, 291234567)!!)
        awaitScreen<PaymentFragment>()

        // Back on the cards, the link goes through.
        until("the card listed again") { cards.blockingFirst().any { it.last4 == last4 } }
        tapCard(last4)
        awaitScreen<ConfirmMasterpassCardFragment>()
        type(R.id.cardInput, "123")
        tap(R.id.confirmButton)
        awaitScreen<PaymentSuccessDialog>()
        until("the success title") { text(R.id.title).isNotEmpty() }
        assertEquals("Card confirmed", text(R.id.title))
        // listOf(false) asserts exactly one card with these digits, and that it no longer needs
        // confirmation.
        assertEquals(listOf(false), cards.blockingFirst().filter { it.last4 == last4 }.map { it.requiresConfirmation() })
    }

    private fun tapCard(last4: String) = with(screens) {
        val list = view<RecyclerView>(R.id.cardList)
        until("the card's row") { list.rowOf(last4) != null }
        list.rowOf(last4)!!.performClick()
        idle()
    }

    /**
     * Only laid-out rows are searched, so a card out of view gives null; tapCard waits until the
     * row appears.
     */
    private fun RecyclerView.rowOf(last4: String): View? = (0 until childCount).map(::getChildAt)
        .firstOrNull { it.findViewById<TextView>(R.id.tvText)?.text?.endsWith(last4) == true }
}
