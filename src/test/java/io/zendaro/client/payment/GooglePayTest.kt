package io.zendaro.client.payment

import android.view.View
import by.symezo.scooters.R
import io.zendaro.client.AppTestRunner
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.zendaro.client.platform.gpay.GooglePayManager
import io.zendaro.client.platform.gpay.gms.GooglePayManagerImpl
import io.zendaro.client.ui.payment.PaymentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
        until("the wallet") { text(R.id.walletBalance) == "3" }
        tap(R.id.walletLayout)
        idle()

        // This device has no Google Play services, and where it has, Google Pay answers unpaid too.
        assertFalse(rule.get<GooglePayManager>().isReadyToPay().blockingGet())
        val onGms = GooglePayManagerImpl(rule.app, CompositeDisposable(), rule.get(), rule.get(), rule.get(), rule.get(), rule.get())
        val ready = onGms.isReadyToPay().test()
        until("the billing service's answer") { ready.values().isNotEmpty() }
        ready.assertValue(false)
        assertEquals(View.GONE, view<View>(R.id.googlePayLayout).visibility)
        assertEquals(View.GONE, view<View>(R.id.payMethodGoogle).visibility)
    }
}
