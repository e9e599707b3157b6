/*
 * Exercises the account screens for a user who is already signed in. It renames the user, changes
 * the phone with an SMS code and deletes the account. Each step is checked on screen and again
 * against the rental server through MoreScreens. openEdit is the shared entry: it opens the edit
 * screen only once the account screen shows the signed-in phone.
 */
package io.zendaro.client.ui.account

import com.google.android.material.textfield.TextInputLayout
import by.symezo.scooters.R
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.ui.MoreScreens
import io.zendaro.client.ui.account.edit.EditAccountFragment
import io.zendaro.client.ui.login.LoginPhoneFragment
import io.zendaro.client.ui.login.confirm.PhoneConfirmFragment
import io.zendaro.client.ui.map.COUNTRY
import io.zendaro.client.ui.map.signedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AccountTest {

    @get:Rule
    val rule = AppRule { signedIn() }

    private val screens = MoreScreens(rule)

    private fun MoreScreens.edit(field: Int, text: String) {
        // The text is set on the layout's EditText, and idle runs the main looper so the form
        // reacts before the next check.
        view<TextInputLayout>(field).editText!!.setText(text)
        idle()
    }

    private fun MoreScreens.openEdit() {
        fromMenu(R.id.accountItem)
        awaitScreen<AccountFragment>()
        // Only digits are compared, so the country code and the spacing of the shown number don't
        // matter. 291234567 is the PHONE the session was made with.
        until("the phone") { text(R.id.phoneNumber).filter(Char::isDigit).endsWith("291234567") }
        tap(R.id.editIcon)
        awaitScreen<EditAccountFragment>()
    }

    @Test
    fun `the account shows the user, a new name is saved and logging out returns to the login`(): Unit = with(screens) {
        openEdit()
        edit(R.id.phoneLayout, "Anna")
        until("save enabled") { view<android.view.View>(R.id.saveButton).isEnabled }
        tap(R.id.saveButton)
        awaitScreen<AccountFragment>()
        until("the new name") { text(R.id.name) == "Anna" }
        // No ride yet: no distance, in kilometres.
        until("the distance") { text(R.id.statsAllTimeDistance) == "0.0 km" }
        // The server's copy of the user must hold the new name too, read with the same session the
        // app sends.
        assertTrue(server("users/me/?version=1.2").contains("\"Anna\""))

        tap(R.id.logout)
        answerAlert()
        awaitScreen<LoginPhoneFragment>()
    }

    @Test
    fun `a new phone is confirmed by the code sent to it`(): Unit = with(screens) {
        openEdit()
        edit(R.id.emailLayout, "291230000")
        until("save enabled") { view<android.view.View>(R.id.saveButton).isEnabled }
        tap(R.id.saveButton)
        awaitScreen<PhoneConfirmFragment>()
        // The code is the last SMS the server sent to the new number, typed in as the user would.
        type(R.id.codeInput, rule.rental.lastSmsCode(COUNTRY, 291230000)!!)
        awaitScreen<AccountFragment>()
        until("the new phone") { text(R.id.phoneNumber).filter(Char::isDigit).endsWith("291230000") }
        assertTrue(server("users/me/?version=1.2").contains("291230000"))
    }

    @Test
    fun `a deleted account is gone at the stand-in and the app returns to the login`(): Unit = with(screens) {
        openEdit()
        // The session is read while the account still exists. After the deletion, the server must
        // answer that same session with 401.
        val session = session()
        tap(R.id.infoText)
        answerAlert()
        awaitScreen<LoginPhoneFragment>()
        assertEquals(401, call("users/me/?version=1.2", session).first)
    }
}
