/*
 * Robolectric test of subscribing to a pass and cancelling its renewal, run as a signed-in user
 * with 30 added to the wallet. It goes from the list to the confirm dialog and the success dialog,
 * then back to the list. From there the cancel dialog is used, and the result is checked both on
 * screen and in the server's promo data. Each tap waits first for its screen or view state.
 */
package io.zendaro.client.ui.promo

import android.view.View
import by.symezo.scooters.R
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.domain.cache.PromoCache
import io.zendaro.client.ui.map.COUNTRY
import io.zendaro.client.ui.MoreScreens
import io.zendaro.client.ui.map.PHONE
import io.zendaro.client.ui.map.signedIn
import io.zendaro.client.ui.promo.buy.BuyPromoConfirmDialog
import io.zendaro.client.ui.promo.buy.BuyPromoSuccessDialog
import io.zendaro.client.ui.promo.subscriptions.SubscriptionsFragment
import io.zendaro.client.ui.promo.subscriptions.cancel.CancelSubscriptionConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SubscriptionsTest {

    @get:Rule
    val rule = AppRule { signedIn(); rental.addBalance(COUNTRY, PHONE, "30") }

    private val screens = MoreScreens(rule)

    @Test
    fun `a subscription is listed, bought and cancelled after confirmation`(): Unit = with(screens) {
        fromMenu(R.id.promosItem)
        awaitScreen<SubscriptionsFragment>()
        // The list is polled until it holds exactly one child, the pass that is offered.
        until("the pass listed") { view<android.view.ViewGroup>(R.id.templateListView).childCount == 1 }

        tap(R.id.subscribeButton)
        awaitScreen<BuyPromoConfirmDialog>()
        // The purchase reloads the promo list; it comes before the cancel, as the spinner shows.
        awaitLoad(rule.get<PromoCache>()) { tap(R.id.confirmButton) }
        awaitScreen<BuyPromoSuccessDialog>()
        tap(R.id.okButton)
        awaitScreen<SubscriptionsFragment>()
        // The cancel button appears only once the bought pass shows as active, so its visibility
        // is polled.
        until("the cancel button") { view<View>(R.id.cancelButton).visibility == View.VISIBLE }

        tap(R.id.cancelButton)
        awaitScreen<CancelSubscriptionConfirmDialog>()
        // The dialog's confirm button uses the same cancelButton id as the button on the screen.
        tap(R.id.cancelButton)
        awaitScreen<SubscriptionsFragment>()
        until("the pass not renewing") { view<View>(R.id.cancelButton).visibility != View.VISIBLE }
        // Renewal is off on the server, and the whole response is the failure message so that a
        // mismatch shows what came back.
        assertTrue(server("promocodes/"), server("promocodes/").contains("\"auto_prolongation\":false"))
        // The pass stays active until it expires, so its expiry is still shown.
        assertEquals(View.VISIBLE, view<View>(R.id.activeSubsExpiration).visibility)
    }
}
