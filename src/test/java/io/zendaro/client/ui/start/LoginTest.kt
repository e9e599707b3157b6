package io.zendaro.client.ui.start

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import by.symezo.scooters.R
import io.zendaro.client.AppRule
import io.zendaro.client.AppTestRunner
import io.zendaro.client.ui.map.COUNTRY
import io.zendaro.client.ui.map.PHONE
import io.zendaro.client.ui.map.idle
import io.zendaro.client.ui.map.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult
import org.robolectric.annotation.experimental.LazyApplication

/** A first start leads to the login; a new user signs in by SMS code and is asked for the location. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LoginTest {

    @get:Rule
    val rule = AppRule()

    @Test
    fun `a new user signs in with the SMS code, a wrong one is refused, and the onboarding asks for the location until it is allowed`() {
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
        // The user refuses in the system's dialog: the step stays.
        proceedStep.performClick()
        answerLocation(app, granted = false)
        idle(1_000)
        assertEquals("the step after a refusal", R.id.onBoardingFragment, app.nav.currentDestination?.id)
        // Proceed asks again, and the user allows it.
        proceedStep.performClick()
        answerLocation(app, granted = true)
        app.waitFor(R.id.mapFragment)
    }

    @Test
    fun `the code can be sent again once the countdown is over, and the back arrow returns to the phone`() {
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
            // The toolbar's back arrow returns to the phone and asks for no code.
            val sent = rule.rental.lastSmsCode(COUNTRY, PHONE)
            app.top().requireView().findViewById<Toolbar>(R.id.toolbar).children.first { it is ImageButton }.performClick()
            waitUntil("the phone screen") { clock.triggerActions(); app.nav.currentDestination?.id == R.id.loginPhoneFragment }
            assertEquals(sent, rule.rental.lastSmsCode(COUNTRY, PHONE))
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }

    /**
     * The system's permission dialog answers [granted] as on a device: it covers (pauses) the activity, and its answer
     * reaches the activity through `dispatchActivityResult`, which also closes the activity's open permission request
     * (a direct `onRequestPermissionsResult` leaves it open, and the framework then cancels every later request at once).
     */
    private fun answerLocation(app: Started, granted: Boolean) {
        val shadow = shadowOf(app.activity)
        var dialog: IntentForResult? = null
        waitUntil("the system's permission dialog") {
            dialog = shadow.nextStartedActivityForResult?.takeIf { it.intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS }
            dialog != null
        }
        val names = dialog!!.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        if (granted) shadowOf(rule.app).grantPermissions(*names) else shadowOf(rule.app).denyPermissions(*names)
        val results = IntArray(names.size) { if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
        app.controller.pause()
        shadow.receiveResult(dialog!!.intent, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results))
        app.controller.resume()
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
