package io.zendaro.client.payment

import android.content.Intent
import android.net.Uri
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
import io.zendaro.client.data.network.dto.request.PhoneVerificationRequest
import io.zendaro.client.data.repository.LoginRepo
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.domain.cache.PaymentCardCache
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.domain.cache.WalletCache
import io.zendaro.client.domain.common.AuthManager
import io.zendaro.client.models.PaymentCardData
import io.zendaro.client.models.UserCountry
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * The user's side of the payment screens: signing in through the app's own login, opening the
 * wallet by its deep link, typing, tapping and reading what the screens show.
 */
class PaymentScreens(private val rule: AppRule, private val phone: Phone = Phone(Phone.Code(375), Phone.Number(291234567))) {

    lateinit var activity: FragmentActivity
        private set

    fun signIn() {
        val login = rule.get<LoginRepo>()
        login.verifyPhone(PhoneVerificationRequest(phone.code, phone.number)).value()
        val code = rule.rental.lastSmsCode(phone.code.value, phone.number.value)!!
        rule.get<AuthManager>().authenticate(login.logIn(phone, code).value())
        rule.get<UserCache>().refreshRequests.accept(Unit)
        rule.get<UserCache>().user.timeout(30, TimeUnit.SECONDS).blockingFirst()
    }

    /** A card the user added earlier (tokenised and saved at the stand-in). */
    fun addCard(number: String) {
        rule.get<PaymentCardCache>().addNewCard(PaymentCardData(number, "12", "30", "123"), UserCountry.Belarus).value()
    }

    fun openWallet() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("eleven://deep.link/payment"))
            .setClass(rule.app, HostActivity::class.java)
        awaitLoad { activity = Robolectric.buildActivity(HostActivity::class.java, intent).setup().get() }
    }

    /**
     * Does [action] and waits, as the user waits for the screen's spinner, until the cards and the
     * wallet it loads have come: a list fetched before a change and applied after it would undo it.
     */
    fun awaitLoad(action: () -> Unit) {
        val states = Collections.synchronizedList(mutableListOf<Boolean>())
        val loading = Observable.combineLatest(
            rule.get<PaymentCardCache>().refreshing, rule.get<WalletCache>().refreshing
        ) { cards, wallet -> cards || wallet }.subscribe { states += it }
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

    fun <T : View> view(id: Int): T = (top() as? DialogFragment)?.dialog?.findViewById(id) ?: activity.findViewById(id)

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

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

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
