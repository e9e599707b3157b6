/*
 * Drives the wallet's card screens as a user would: the add-card form's validation and a refused
 * number, choosing the main card and deleting one, the auto reload switch, and the CVV dialog's
 * Done key. Most checks read the app's own caches (PaymentCardCache, WalletCache) or the rental
 * server's log rather than the screen alone, and each tap is followed by idling so its effects
 * have run before the next step.
 */
package io.zendaro.client.payment

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import io.zendaro.client.AppTestRunner
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.domain.cache.WalletCache
import io.zendaro.client.ui.common.dialog.EnterCvvFragment
import io.zendaro.client.ui.payment.PaymentFragment
import io.zendaro.client.ui.payment.add.AddPaymentCardFragment
import io.zendaro.client.ui.payment.error.PaymentErrorDialog
import io.zendaro.client.ui.payment.remove.RemoveCardConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CardsTest {

    private val screens = PaymentScreens()

    @get:Rule
    val rule = screens.rule

    @Test
    fun `the card form takes 16 digits, a future month and a CVV, and a number the provider refuses is an error`(): Unit = with(screens) {
        start()
        openWallet()
        awaitScreen<PaymentFragment>()
        tap(R.id.walletLayout)
        tap(R.id.topUpButton)
        awaitScreen<AddPaymentCardFragment>()
        // The save button's enabled state is the form's verdict; each type below changes one field
        // and checks it.
        val add = view<View>(R.id.saveButton)

        // 15 digits: every other field is valid, so the short number alone keeps the button off.
        type(R.id.cardNumberInput, "424242424242424")
        type(R.id.monthInput, "12")
        type(R.id.yearInput, "30")
        type(R.id.cvvInput, "123")
        assertFalse(add.isEnabled)
        type(R.id.cardNumberInput, "4242424242424241")
        assertTrue(add.isEnabled)
        type(R.id.cvvInput, "")
        assertFalse(add.isEnabled)
        type(R.id.cvvInput, "123")
        // Month 12 of year 20 is not a future month to the form, so the button goes off until 30
        // is restored.
        type(R.id.yearInput, "20")
        assertFalse(add.isEnabled)
        type(R.id.yearInput, "30")

        // 16 digits pass the form; the provider refuses the number (its check digit is wrong).
        tap(R.id.saveButton)
        awaitScreen<PaymentErrorDialog>()
        until("the message") { text(R.id.messageText).isNotEmpty() }
        assertEquals("This card cannot be linked through Masterpass", text(R.id.messageText))
        // Nothing tokenised in the rental log: the refused number got no further than the error.
        assertTrue(rule.rental.log.none { it.contains("tokenised") })
        tap(R.id.closeButton)
        awaitScreen<AddPaymentCardFragment>()
    }

    @Test
    fun `another card is made the main one, and a card is removed after confirmation`(): Unit = with(screens) {
        start()
        addCard("4242424242424242")
        addCard("5555555555554444")
        openWallet()
        awaitScreen<PaymentFragment>()

        // Tapping a card that isn't the main one asks through an alert whether to make it main.
        tapRow("4444")
        assertEquals("Make this card your main card?", alertTitle())
        answerAlert()
        until("the other card is main") { mainCard() == "4444" }

        tap(rowOf("4242")!!.findViewById(R.id.cardDelete))
        awaitScreen<RemoveCardConfirmDialog>()
        until("the title") { text(R.id.titleView).isNotEmpty() }
        assertEquals("Delete card?", text(R.id.titleView))
        tap(R.id.yesBtn)
        // The cache decides, not the list: the card is gone once the server's answer has reached
        // it.
        until("the card gone") { rule.get<PaymentCardCache>().cardRelay().blockingFirst().none { it.last4 == "4242" } }
        awaitScreen<PaymentFragment>()
    }

    @Test
    fun `auto reload is switched on with the chosen amount and off again, and a refusal turns it back off`(): Unit = with(screens) {
        start()
        openWallet()
        awaitScreen<PaymentFragment>()
        tap(R.id.walletLayout)
        val switch = view<SwitchCompat>(R.id.autoReloadSwitch)

        // Without a card the server refuses it, and the switch goes back off.
        tap(R.id.autoReloadSwitch)
        until("the refusal") { !switch.isChecked }
        assertEquals("Auto reload is off", text(R.id.autoReloadLabel))

        addCard("4242424242424242")
        // The third amount is the one auto reload is switched on with; the wallet then reports it
        // as 20.
        tap(R.id.topUpItem3)
        tap(R.id.autoReloadSwitch)
        val wallet = rule.get<WalletCache>().walletRelay
        until("auto reload on") { wallet.blockingFirst().autoReload }
        // stripTrailingZeros and toPlainString make a stored 20.00 read as 20, whatever scale the
        // amount comes with.
        assertEquals("20", wallet.blockingFirst().autoReloadAmount.stripTrailingZeros().toPlainString())
        assertEquals("Auto reload is on", text(R.id.autoReloadLabel))
        tap(R.id.autoReloadSwitch)
        until("auto reload off") { !wallet.blockingFirst().autoReload }
    }

    @Test
    fun `the keyboard's Done on an emptied CVV keeps the CVV dialog open`(): Unit = with(screens) {
        openCvvForTopUp()
        type(R.id.cvvInput, "123")
        type(R.id.cvvInput, "")
        view<EditText>(R.id.cvvInput).onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Several idle passes give the app time to act on Done before the dialog is checked to
        // still be on top.
        repeat(25) { idle() }
        assertTrue("${top()}", top() is EnterCvvFragment)
        assertTrue(rule.rental.log.none { "topped up" in it })
    }

    /**
     * The last four digits of the card marked main, or null while none is marked or the cache is
     * empty.
     */
    private fun mainCard() = rule.get<PaymentCardCache>().cardRelay().blockingFirst().firstOrNull { it.isMain }?.last4

    /**
     * Waits until the newest dialog Robolectric has seen is showing, then reads its AppCompat
     * title view.
     */
    private fun alertTitle(): String {
        screens.until("an alert") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        return org.robolectric.shadows.ShadowDialog.getLatestDialog()
            .findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString()
    }

    private fun tapRow(last4: String) {
        screens.until("the card's row") { rowOf(last4) != null }
        rowOf(last4)!!.performClick()
        screens.idle()
    }

    /**
     * Searches only the rows the RecyclerView has laid out, matching a row whose text ends with
     * the last four digits; a card out of view gives null like a missing one.
     */
    private fun rowOf(last4: String): View? = screens.view<RecyclerView>(R.id.cardList).let { list ->
        (0 until list.childCount).map(list::getChildAt)
            .firstOrNull { it.findViewById<TextView>(R.id.tvText)?.text?.endsWith(last4) == true }
    }

    private fun tap(view: View) {
        view.performClick()
        screens.idle()
    }
}
