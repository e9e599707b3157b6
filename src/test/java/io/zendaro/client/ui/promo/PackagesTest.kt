/*
 * Robolectric tests of buying a promo package. A user with 20 added to the wallet buys a package
 * through a confirm dialog and a success dialog, then sees it as the active one and finds the
 * price taken from balance plus bonus. A user with no top-up and no card is sent to the card
 * screen instead. The second test also checks that leaving the screen detaches the pager's adapter
 * and that coming back rebinds the page indicator to it. Every step runs through MoreScreens and
 * waits for its screen first.
 */
package io.zendaro.client.ui.promo

import by.symezo.scooters.R
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.ui.map.COUNTRY
import io.zendaro.client.ui.MoreScreens
import io.zendaro.client.ui.map.PHONE
import io.zendaro.client.ui.map.signedIn
import io.zendaro.client.ui.promo.buy.BuyPromoConfirmDialog
import io.zendaro.client.ui.promo.buy.BuyPromoSuccessDialog
import io.zendaro.client.ui.payment.add.AddPaymentCardFragment
import io.zendaro.client.ui.promo.packages.PackagesFragment
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import java.math.BigDecimal
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PackagesTest {

    @get:Rule
    val rule = AppRule { signedIn(); rental.addBalance(COUNTRY, PHONE, "20") }

    private val screens = MoreScreens(rule)

    /** Balance and bonus on the wallet at the stand-in. */
    private fun wallet(): BigDecimal = Json.parseToJsonElement(screens.server("payment/wallet/")).jsonObject
        .let { it.getValue("balance").jsonPrimitive.content.toBigDecimal() + it.getValue("bonus").jsonPrimitive.content.toBigDecimal() }

    @Test
    fun `a package is bought from the wallet after confirmation and shows as the active one`(): Unit = with(screens) {
        // Balance plus bonus before the purchase; afterwards the sum must be exactly 7.00 less,
        // compared with compareTo so that a different scale such as 13 against 13.00 still counts
        // as equal.
        val before = wallet()
        fromMenu(R.id.packagesItem)
        awaitScreen<PackagesFragment>()
        // The buy button is tapped only after the price has loaded, polled until the text holds a
        // 7.
        until("the price") { text(R.id.priceText).contains("7") }

        tap(R.id.buyButton)
        awaitScreen<BuyPromoConfirmDialog>()
        // The confirm and success dialogs both name the package, so both are checked for the same
        // "10 unlocks" text.
        assertTrue(text(R.id.messageText), text(R.id.messageText).contains("10 unlocks"))
        tap(R.id.confirmButton)
        awaitScreen<BuyPromoSuccessDialog>()
        assertTrue(text(R.id.messageText), text(R.id.messageText).contains("10 unlocks"))
        tap(R.id.okButton)

        awaitScreen<PackagesFragment>()
        // Back on the packages screen, the bought pack replaces the offer as the active one.
        until("the active package") { text(R.id.titleText) == "10 unlocks" }
        // What is left of the pack: the 30 days it was bought for, in hours.
        until("the hours left") { text(R.id.countText) == "720" }
        // The wallet paid for it.
        assertEquals(0, (before - BigDecimal("7.00")).compareTo(wallet()))
    }
}

/** The same user with only the start bonus on the wallet (less than a package) and no card. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class PackagesWithoutCardTest {

    /**
     * Without a top-up the wallet holds only the start bonus, which is less than the price of 7,
     * so buying cannot be paid from it.
     */
    @get:Rule
    val rule = AppRule { signedIn() }

    private val screens = MoreScreens(rule)

    @Test
    fun `with no card and too little on the wallet, buying asks for a card`(): Unit = with(screens) {
        fromMenu(R.id.packagesItem)
        awaitScreen<PackagesFragment>()
        until("the price") { text(R.id.priceText).contains("7") }
        // The adapter is captured while the screen is shown, so it can still be checked after its
        // pager's view is gone.
        val pages = view<ViewPager2>(R.id.pager).adapter!!
        tap(R.id.buyButton)
        awaitScreen<AddPaymentCardFragment>()
        // The pages live on with the screen; the pager and dots left behind let go of them.
        assertFalse(pages.hasObservers())
        // Going back rebuilds the packages view while the adapter captured above stays the same
        // object.
        activity.onBackPressedDispatcher.onBackPressed()
        awaitScreen<PackagesFragment>()
        // The new indicator's tab count is polled until it equals the captured adapter's item
        // count, which shows that the dots are bound to those pages again.
        until("the dots again") { view<TabLayout>(R.id.packIndicator).tabCount == pages.itemCount }
    }
}
