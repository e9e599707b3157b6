/*
 * Checks that the parking quiz screen, reached from the settings menu item, opens its page through
 * an ACTION_VIEW intent with an https address when its start button is tapped.
 */
package io.zendaro.client.ui.parkingquiz

import android.content.Intent
import by.symezo.scooters.R
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.ui.MoreScreens
import io.zendaro.client.ui.map.signedIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ParkingQuizTest {

    @get:Rule
    val rule = AppRule { signedIn() }

    private val screens = MoreScreens(rule)

    @Test
    fun `the parking quiz opens its page in the browser`(): Unit = with(screens) {
        fromMenu(R.id.settingsItem)
        awaitScreen<ParkingQuizFragment>()
        tap(R.id.startButton)
        // nextStartedActivity takes the first intent started since the tap. If none was started,
        // page is null and page.action throws.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https", page.data!!.scheme)
    }
}
