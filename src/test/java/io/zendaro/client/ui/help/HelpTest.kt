/*
 * Checks that the help screen's second button starts the chat SDK's main activity for the
 * signed-in user. The chat server must then hold exactly one customer, whose phone ends in the
 * user's number. The rule first ends the SDK process a previous test left behind and then signs
 * in, and stopChat runs after each test.
 */
package io.zendaro.client.ui.help

import by.symezo.scooters.R
import com.synevik.library.core.SyneVik
import com.synevik.library.ui.chatAppRule
import com.synevik.library.ui.endSdkProcess
import com.synevik.library.ui.screens.main.SyneVikMainActivity
import com.synevik.library.ui.stopChat
import io.zendaro.client.AppTestRunner
import io.zendaro.client.ui.MoreScreens
import io.zendaro.client.ui.map.signedIn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import standin.chat.ChatServer

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HelpTest {

    @get:Rule
    // A start before this one (another test's) left the SDK object set up for its app: that process is over.
    val rule = chatAppRule { endSdkProcess(); signedIn() }

    @After
    fun stop() = stopChat()

    private val screens = MoreScreens(rule)

    @Test
    fun `help opens the support chat for the signed-in user`(): Unit = with(screens) {
        fromMenu(R.id.helpItem)
        awaitScreen<HelpFragment>()
        tap(R.id.secondButton)
        until("the chat's screen started") {
            // Started activities are taken from the queue one by one until the chat's screen is
            // found. The sequence ends at the first null, so starts recorded before it are skipped
            // over.
            generateSequence { shadowOf(rule.app).nextStartedActivity }
                .any { it.component?.className == SyneVikMainActivity::class.java.name }
        }
        assertTrue(SyneVik.isInitialized())
        // single() fails if the chat server saw no customer or more than one.
        assertTrue(ChatServer.state.customers.values.single().phone.orEmpty().filter(Char::isDigit).endsWith("291234567"))
    }
}
