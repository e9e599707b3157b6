package io.zendaro.client.payment

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import by.symezo.scooters.R
import io.reactivex.rxjava3.core.Observable
import io.zendaro.client.AppRule
import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.domain.cache.WalletCache
import io.zendaro.client.models.PaymentCardData
import io.zendaro.client.models.UserCountry
import io.zendaro.client.ui.map.MapScreen
import io.zendaro.client.ui.common.dialog.EnterCvvFragment
import io.zendaro.client.ui.map.call
import io.zendaro.client.ui.payment.PaymentFragment
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * The user's side of the payment screens: the app started signed in (MainActivity on the map), the
 * wallet opened from the side menu as the user opens it, typing, tapping and reading what the
 * screens show. The test's rule is [rule]; [setUp] prepares the account at the stand-in before the
 * app starts, given the user's session token.
 */
class PaymentScreens(
    private val phone: Phone = Phone(Phone.Code(375), Phone.Number(291234567)),
    setUp: AppRule.(session: String) -> Unit = {},
) {

    val rule = AppRule { setUp(signedIn(phone)) }

    lateinit var activity: FragmentActivity
        private set

    private var map: MapScreen? = null

    /** The app starts as the signed-in user left it: the map screen. */
    fun start(): MapScreen = MapScreen(rule).also { map = it; activity = it.activity }

    /** A card the user added earlier (tokenised and saved at the stand-in). */
    fun addCard(number: String) {
        rule.get<PaymentCardCache>().addNewCard(PaymentCardData(number, "12", "30", "123"), UserCountry.Belarus).value()
    }

    /** From the map (started if need be) through the side menu to the wallet, once it has loaded. */
    fun openWallet() {
        val map = map ?: start()
        until("the map's cards and wallet loaded") { !loading().blockingFirst() }
        awaitLoad {
            map.view<View>(R.id.menuButton).performClick()
            idle()
            map.view<View>(R.id.paymentItem).performClick()
            until("the wallet") { top() is PaymentFragment }
        }
    }

    /** The user's card takes payments only with its CVV; a top-up of the third amount asks for it. */
    fun openCvvForTopUp() {
        start()
        addCard("4242424242424242")
        rule.rental.requireCvv(375, 291234567, "4242")
        openWallet()
        awaitScreen<PaymentFragment>()
        tap(R.id.walletLayout)
        tap(R.id.topUpItem3)
        tap(R.id.topUpButton)
        answerAlert()
        awaitScreen<EnterCvvFragment>()
    }

    private fun loading() = Observable.combineLatest(
        rule.get<PaymentCardCache>().refreshing, rule.get<WalletCache>().refreshing
    ) { cards, wallet -> cards || wallet }

    /**
     * Does [action] and waits, as the user waits for the screen's spinner, until the cards and the
     * wallet it loads have come: a list fetched before a change and applied after it would undo it.
     */
    fun awaitLoad(action: () -> Unit) {
        val states = Collections.synchronizedList(mutableListOf<Boolean>())
        val loading = loading().subscribe { states += it }
        action()
        until("the cards and the wallet loaded") { synchronized(states) { true in states && !states.last() } }
        loading.dispose()
    }

    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    /** The screen on top (dialogs included). */
    fun top(): Fragment? = host.childFragmentManager.fragments.lastOrNull()

    inline fun <reified T : Fragment> awaitScreen(): T {
        until("${T::class.simpleName} on top") { top() is T }
        return top() as T
    }

    fun <T : View> view(id: Int): T = when (val top = top()) {
        is DialogFragment -> top.dialog?.findViewById(id)
        else -> top?.view?.findViewById<T>(id)
    } ?: activity.findViewById(id)

    /** The text shown, with the formatter's no-break spaces as plain ones. */
    fun text(id: Int): String = view<TextView>(id).text.toString().replace('\u00A0', ' ')

    fun tap(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    fun type(id: Int, text: String) {
        view<EditText>(id).setText(text)
        idle()
    }

    /** The confirmation the app shows as an alert; taps its positive (or negative) button. */
    fun answerAlert(positive: Boolean = true): String {
        until("an alert") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)?.text.toString().replace('\u00A0', ' ')
        dialog.getButton(if (positive) android.content.DialogInterface.BUTTON_POSITIVE else android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        return message
    }

    /** Runs the main looper, its clock keeping pace. */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    fun until(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!runCatching(condition).getOrDefault(false)) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; on top: ${top()}")
            idle()
            Thread.sleep(20)
        }
    }

    private fun <T> Observable<OpResult<T>>.value(): T =
        when (val result = timeout(20, TimeUnit.SECONDS).blockingFirst()) {
            is OpResult.Success -> result.value
            is OpResult.Failure -> throw AssertionError("failed", result.retryable.cause)
        }
}

/** The user of [phone] signed in at the stand-in and past the onboardings before the app starts, as after an earlier run; the session token. */
private fun AppRule.signedIn(phone: Phone): String {
    val number = """"country_code":${phone.code.value},"phone_number":${phone.number.value}"""
    call("POST", "login/", "{$number}")
    val code = rental.lastSmsCode(phone.code.value, phone.number.value)
    val session = call("POST", "confirm/?version=1.1", """{$number,"verification_code":"$code"}""")
    prefs("auth", "token" to session)
    prefs(
        "OnBoardingSettings",
        "onboarding finish" to true, "onboarding rules" to true, "onboarding group rules" to true,
        "OnboardingStartRideBike" to true, "OnboardingFinishRideBike" to true,
    )
    return session.substringAfter("\"token\":\"").substringBefore('"')
}

/** A card the user of [session] saved earlier on another device: tokenised at the card provider, then added to the account. */
fun AppRule.savedCard(session: String, number: String) {
    val request = Request.Builder().url(rental.bePaidUrl + "v2/credit_cards").header("Authorization", "Basic c3RhbmRpbjpzdGFuZGlu")
        .post("""{"request":{"number":"$number","exp_month":"12","exp_year":"2030","verification_value":"123","holder":"IVAN IVANOV"}}""".toRequestBody("application/json".toMediaType()))
        .build()
    val tokenised = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    val token = tokenised.substringAfter("\"token\":\"").substringBefore('"')
    call("POST", "payment/cards/", """{"token":"$token"}""", session)
}
