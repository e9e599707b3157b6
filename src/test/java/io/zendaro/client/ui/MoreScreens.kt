package io.zendaro.client.ui

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import io.reactivex.rxjava3.core.Single
import io.zendaro.client.AppRule
import io.zendaro.client.domain.cache.BaseCache
import io.zendaro.client.domain.cache.PromoCache
import io.zendaro.client.domain.common.AuthManager
import io.zendaro.client.ui.map.MapScreen
import io.zendaro.client.ui.map.waitUntil
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.shadows.ShadowDialog
import java.util.Collections

/**
 * The user's side of the side menu's screens (promos, account, news, help ...): the app started on its
 * map, a menu item tapped, then tapping, typing and reading on the screens that follow.
 */
class MoreScreens(private val rule: AppRule) {

    lateinit var map: MapScreen
        private set

    val activity get() = map.activity

    /** The app started signed in: the map shows. */
    fun start() {
        map = MapScreen(rule)
    }

    /**
     * Starts the app, opens the side menu and taps [item] in it. A promo screen reloads the promo
     * list: the user waits, as for the spinners, until the map's load and then the screen's have come
     * (a list fetched before a change and applied after it would undo it).
     */
    fun fromMenu(item: Int) {
        start()
        val promos = rule.get<PromoCache>().takeIf { item in setOf(R.id.certificatesItem, R.id.packagesItem, R.id.promosItem) }
        promos?.let { until("the map's promos") { !it.refreshing.blockingFirst() } }
        awaitLoad(promos) {
            map.view<View>(R.id.menuButton).performClick()
            idle()
            map.view<View>(item).performClick()
            idle()
        }
    }

    /** Does [action] and waits until [cache] (if any) has loaded what it asked for. */
    fun awaitLoad(cache: BaseCache?, action: () -> Unit) {
        val states = Collections.synchronizedList(mutableListOf<Boolean>())
        val loading = cache?.refreshing?.subscribe { states += it }
        action()
        if (loading == null) return
        until("the load") { synchronized(states) { true in states && !states.last() } }
        loading.dispose()
    }

    /** The signed-in user's session, as the app sends it. */
    fun session(): String = rule.get<AuthManager>().withAuthToken { Single.just(it) }.blockingGet()

    /** What the stand-in answers GET [path] with [session]: its status and JSON. */
    fun call(path: String, session: String): Pair<Int, String> {
        val request = Request.Builder().url(rule.rental.apiUrl + path).header("Authorization", session).build()
        return OkHttpClient().newCall(request).execute().use { it.code to it.body!!.string() }
    }

    /** What the stand-in answers the signed-in user for GET [path] (its JSON). */
    fun server(path: String): String = call(path, session()).second

    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment

    val destination: Int? get() = host.navController.currentDestination?.id

    /** The screen on top (dialogs included). */
    fun top(): Fragment? = host.childFragmentManager.fragments.lastOrNull()

    inline fun <reified T : Fragment> awaitScreen(): T {
        until("${T::class.simpleName} on top") { top() is T && top()!!.isResumed }
        return top() as T
    }

    fun <T : View> view(id: Int): T =
        (top() as? DialogFragment)?.dialog?.findViewById(id) ?: top()!!.requireView().findViewById(id)

    /** The rows list [id] shows, laid out on a phone-sized screen. */
    fun rows(id: Int): List<View> {
        val list = view<RecyclerView>(id)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2400)
        return (0 until list.childCount).map(list::getChildAt)
    }

    fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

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

    fun idle() = io.zendaro.client.ui.map.idle(20)

    fun until(what: String, condition: () -> Boolean) = waitUntil("$what; on top: ${top()}", 20_000, condition)
}
