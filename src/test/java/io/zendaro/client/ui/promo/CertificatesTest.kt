package io.zendaro.client.ui.promo

import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.ui.MoreScreens
import io.zendaro.client.ui.signedIn
import io.zendaro.client.ui.promo.certificates.CertificatesFragment
import io.zendaro.client.ui.promo.certificates.PromoActivatedDialog
import org.junit.Assert.assertEquals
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
        open("promo")
        awaitScreen<CertificatesFragment>()

        type(R.id.input, "WELCOME")
        awaitScreen<PromoActivatedDialog>()
        tap(R.id.okButton)
        awaitScreen<CertificatesFragment>()

        val list = view<RecyclerView>(R.id.secondRecycler)
        until("the promo listed") { list.adapter!!.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals("Free first unlock", (list.getChildAt(0).findViewById<android.widget.TextView>(R.id.promoTitle)).text.toString())
        assertEquals("", text(R.id.input))
    }
}
