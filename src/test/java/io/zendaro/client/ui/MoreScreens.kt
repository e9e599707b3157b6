package io.zendaro.client.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import by.symezo.scooters.R
import io.reactivex.rxjava3.core.Single
import okhttp3.OkHttpClient
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import io.zendaro.client.AppRule
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.domain.common.AuthManager
import io.zendaro.client.payment.HostActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The user signed in at the stand-in before the app starts, as after an earlier run (the session the app
 * stores in prefs "auth"); [setUp] prepares the account at the stand-in meanwhile.
 */
fun AppRule.signedIn(phone: Long = PHONE, setUp: AppRule.() -> Unit = {}) {
    fun post(path: String, body: String) = OkHttpClient().newCall(
        Request.Builder().url(rental.apiUrl + path).post(body.toRequestBody("application/json".toMediaType())).build()
    ).execute().use { it.body!!.string() }
    post("login/", """{"country_code":$COUNTRY,"phone_number":$phone}""")
    val code = rental.lastSmsCode(COUNTRY, phone)
    prefs("auth", "token" to post("confirm/?version=1.1", """{"country_code":$COUNTRY,"phone_number":$phone,"verification_code":"$code"}"""))
    setUp()
}

const val COUNTRY = 375
const val PHONE = 291234567L

/** The user's side of the promo, account and other side-menu screens: opening, tapping, typing, reading. */
class MoreScreens(private val rule: AppRule) {

    lateinit var activity: FragmentActivity
        private set

    /** What the stand-in answers the signed-in user for GET [path] (its JSON). */
    fun server(path: String): String =
        rule.get<AuthManager>().withAuthToken { token ->
            Single.fromCallable {
                val request = Request.Builder().url(rule.rental.apiUrl + path).header("Authorization", token).build()
                OkHttpClient().newCall(request).execute().use { it.body!!.string() }
            }
        }.blockingGet()

    /** Opens the app at its deep link [path]. */
    fun open(path: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("eleven://deep.link/$path")).setClass(rule.app, HostActivity::class.java)
        activity = Robolectric.buildActivity(HostActivity::class.java, intent).setup().get()
        rule.get<UserCache>().refreshRequests.accept(Unit) // (what the map screen does, until MainActivity hosts these tests)
        idle()
    }

    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    val destination: Int? get() = host.navController.currentDestination?.id

    /** The screen on top (dialogs included). */
    fun top(): Fragment? = host.childFragmentManager.fragments.lastOrNull()

    inline fun <reified T : Fragment> awaitScreen(): T {
        until("${T::class.simpleName} on top") { top() is T && top()!!.view != null }
        return top() as T
    }

    fun <T : View> view(id: Int): T =
        (top() as? DialogFragment)?.dialog?.findViewById(id) ?: top()!!.requireView().findViewById(id)

    fun text(id: Int): String = view<TextView>(id).text.toString().replace('\u00A0', ' ')

    fun tap(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    fun type(id: Int, text: String) {
        view<TextView>(id).text = text
        idle()
    }

    /** The message of the snackbar on screen, once one shows. */
    fun snackbar(): String {
        var text: String? = null
        until("a snackbar") {
            text = activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
            text != null
        }
        return text!!
    }

    /** Taps the positive (or negative) button of the alert on screen; its message. */
    fun answerAlert(positive: Boolean = true): String {
        until("an alert") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)?.text.toString()
        dialog.getButton(if (positive) DialogInterface.BUTTON_POSITIVE else DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        return message
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!runCatching(condition).getOrDefault(false)) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; on top: ${top()}")
            idle()
            Thread.sleep(20)
        }
    }
}
