package io.zendaro.client.ui.start

import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import by.symezo.scooters.R
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.ui.map.COUNTRY
import io.zendaro.client.ui.map.PHONE
import io.zendaro.client.ui.map.waitUntil
import org.junit.Assert.assertFalse
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** A3 and A2: a first start leads to the login; a new user signs in by SMS code and is asked for the location. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LoginTest {

    @get:Rule
    val rule = AppRule()

    @Test
    fun `a new user signs in with the SMS code, a wrong one is refused, and the onboarding asks for the location`() {
        val app = toCodeScreen()
        val code = rule.rental.lastSmsCode(COUNTRY, PHONE)!!
        val codeInput = app.top().requireView().findViewById<EditText>(R.id.codeInput)
        codeInput.setText(code.reversed().takeIf { it != code } ?: "000000")
        waitUntil("the server's error") { app.snackbar() == "Wrong code" }
        waitUntil("the code cleared") { codeInput.text.isEmpty() }
        codeInput.setText(code)

        // A new user's device hasn't let the app use the location: the onboarding asks for it.
        app.waitFor(R.id.onBoardingFragment)
        val proceedStep = app.top().requireView().findViewById<Button>(R.id.backButton)
        waitUntil("the location step") { proceedStep.text == app.activity.getString(R.string.onboarding_button_allow_gps) }
        proceedStep.performClick()
        // The user allows it in the system's dialog.
        val shadow = shadowOf(app.activity)
        waitUntil("the system's permission dialog") { shadow.lastRequestedPermission != null }
        shadowOf(rule.app).grantPermissions(*shadow.lastRequestedPermission.requestedPermissions)
        var answered: Any? = null
        waitUntil("the map") {
            // Each request that is still open gets the answer (the screen may ask more than once).
            shadow.lastRequestedPermission.takeIf { it !== answered }?.let { request ->
                answered = request
                val granted = IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
                app.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted)
            }
            app.nav.currentDestination?.id == R.id.mapFragment
        }
        app.waitFor(R.id.mapFragment)
    }

    @Test
    fun `the code can be sent again once the countdown is over`() {
        // The countdown's clock is the test's (the app's computation scheduler while the screen opens).
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val app = toCodeScreen { clock.triggerActions() }
            val button = app.top().requireView().findViewById<Button>(R.id.confirmButton)
            val firstCode = rule.rental.lastSmsCode(COUNTRY, PHONE)
            clock.advanceTimeBy(59, TimeUnit.SECONDS)
            waitUntil("the countdown") { button.text == "Send again in 1 s" }
            assertFalse(button.isEnabled)
            clock.advanceTimeBy(1, TimeUnit.SECONDS)
            waitUntil("the resend button") { button.isEnabled && button.text == "Send the code again" }
            button.performClick()
            waitUntil("a new code") { clock.triggerActions(); rule.rental.lastSmsCode(COUNTRY, PHONE) != firstCode }
            waitUntil("the countdown again") { clock.triggerActions(); button.text == "Send again in 60 s" && !button.isEnabled }
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }

    /** From a first start, the phone and the accepted terms lead to the screen for the SMS code. */
    private fun toCodeScreen(meanwhile: () -> Unit = {}): Started {
        val app = Started(rule)
        app.waitFor(R.id.loginPhoneFragment)
        val login = app.top().requireView()
        login.findViewById<EditText>(R.id.phoneInput).setText("$PHONE")
        login.findViewById<CheckBox>(R.id.termsCheck).isChecked = true
        login.findViewById<CheckBox>(R.id.marketingCheck).isChecked = true
        val proceed = login.findViewById<Button>(R.id.loginButton)
        waitUntil("the login button enabled") { meanwhile(); proceed.isEnabled }
        // With the privacy box unticked, the keyboard's Done asks for no code either.
        login.findViewById<CheckBox>(R.id.marketingCheck).isChecked = false
        waitUntil("the login button disabled") { meanwhile(); !proceed.isEnabled }
        login.findViewById<EditText>(R.id.phoneInput).onEditorAction(EditorInfo.IME_ACTION_DONE)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(login.findViewById<View>(R.id.progress).isShown)
        login.findViewById<CheckBox>(R.id.marketingCheck).isChecked = true
        waitUntil("the login button enabled again") { meanwhile(); proceed.isEnabled }
        proceed.performClick()
        waitUntil("the code screen") { meanwhile(); app.nav.currentDestination?.id == R.id.phoneConfirmFragment && app.top().view != null }
        return app
    }
}
