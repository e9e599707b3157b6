/*
 * Drives the wallet screens as a user would. One test adds a card, confirms it on the bank's 3-D
 * Secure page and tops the wallet up with it. The other tops up with a card that asks for its CVV
 * first. Both end by finding the top-up of 20.00 by user 1 in the rental server's log, so the
 * screens and the server must agree on the payment.
 */
package io.zendaro.client.payment

import android.webkit.WebView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import by.symezo.scooters.R
import io.zendaro.client.AppTestRunner
import io.zendaro.client.ui.payment.PaymentFragment
import io.zendaro.client.ui.payment.add.AddPaymentCardFragment
import io.zendaro.client.ui.payment.success.PaymentSuccessDialog
import io.zendaro.client.ui.web.Web3dSecureFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WalletTest {

    /**
     * JUnit runs the rule these helpers own, so every step below acts on the app that rule starts.
     */
    private val screens = PaymentScreens()

    @get:Rule
    val rule = screens.rule

    @Test
    fun `a card added through 3-D Secure tops the wallet up`(): Unit = with(screens) {
        start()
        openWallet()
        awaitScreen<PaymentFragment>()
        until("the balance") { text(R.id.walletBalance) == "3" }

        // No card yet: the top-up asks for one.
        tap(R.id.walletLayout)
        tap(R.id.topUpButton)
        awaitScreen<AddPaymentCardFragment>()
        type(R.id.cardNumberInput, "4012888888881881")
        type(R.id.monthInput, "12")
        type(R.id.yearInput, "30")
        // Number, month and year are typed but the CVV is still empty, so saving must not be
        // possible yet.
        assertFalse(view<android.view.View>(R.id.saveButton).isEnabled)
        type(R.id.cvvInput, "123")
        tap(R.id.saveButton)

        // The bank's page opens; the user confirms there and the page returns to the app.
        awaitScreen<Web3dSecureFragment>()
        val page = view<WebView>(R.id.webView)
        val pageUrl = shadowOf(page).lastLoadedUrl
        // Redirects are not followed, so the confirm answer keeps its Location header. The WebView
        // client is then handed that URL as if the page had navigated there, and the app is
        // expected back on the payment screen. The !! fails the test at once if the page answered
        // without a redirect.
        val confirmed = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(pageUrl + "confirm/").post(ByteArray(0).toRequestBody()).build()).execute()
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, confirmed.header("Location")!!)
        awaitScreen<PaymentFragment>()

        // Pulled to refresh, the verified card is the wallet's card.
        awaitLoad(::refresh)
        until("the card in the wallet") { text(R.id.walletCardLast4) == "1881" }
        tap(R.id.topUpItem3)
        tap(R.id.topUpButton)
        // topUpItem3 picks the 20 BYN amount. The alert writes it with a comma as the decimal
        // separator and names the main card.
        assertEquals("20,00 BYN will be charged to your main card.", answerAlert())
        awaitScreen<PaymentSuccessDialog>()
        until("the success message") { text(R.id.message).isNotEmpty() }
        assertEquals("Wallet topped up", text(R.id.title))
        assertEquals("20 + 3 BYN added to your wallet.", text(R.id.message))
        assertTrue(rule.rental.log.contains("user 1 topped up 20.00"))
        // The 3 of the start, the 20 and their bonus of 3.
        until("the balance with the bonus") { text(R.id.walletBalance) == "26" }
    }

    @Test
    fun `a card that takes payments only with its CVV asks for it before a top-up`(): Unit = with(screens) {
        // The CVV prompt must name the card by its last digits, 4242, and keep confirm off until a
        // CVV is typed.
        openCvvForTopUp()
        until("the card named") { text(R.id.hintText).isNotEmpty() }
        assertTrue(text(R.id.hintText), text(R.id.hintText).contains("4242"))
        assertFalse(view<android.view.View>(R.id.confirmButton).isEnabled)
        type(R.id.cvvInput, "123")
        tap(R.id.confirmButton)
        awaitScreen<PaymentSuccessDialog>()
        assertTrue(rule.rental.log.contains("user 1 topped up 20.00"))
    }

    private fun refresh() {
        val swipe = screens.view<SwipeRefreshLayout>(R.id.swipeRefresh)
        // The layout has no public getter for its listener, so reflection reads the private
        // mListener field. onRefresh is then called as a finished pull would call it.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        screens.idle()
    }
}
