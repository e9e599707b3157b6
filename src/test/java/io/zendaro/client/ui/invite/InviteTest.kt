/*
 * Opens the invite screen from the side menu and waits for the referral code the server gives the
 * signed-in user. It then checks that tapping the code shares it as text through the system
 * chooser.
 */
package io.zendaro.client.ui.invite

import android.content.Intent
import by.symezo.scooters.R
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.ui.MoreScreens
import io.zendaro.client.ui.map.signedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class InviteTest {

    @get:Rule
    val rule = AppRule { signedIn() }

    private val screens = MoreScreens(rule)

    @Test
    fun `the referral code is shown and shared as text`(): Unit = with(screens) {
        fromMenu(R.id.invite)
        awaitScreen<InviteFragment>()
        until("the code") { text(R.id.inviteButton) == "R107919" }

        tap(R.id.inviteButton)
        // The share starts as a chooser that wraps an ACTION_SEND intent, so the intent carrying
        // the text is read from the chooser's EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("R107919"))
    }
}
