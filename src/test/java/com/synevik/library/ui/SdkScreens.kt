package com.synevik.library.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.synevik.library.core.Callback
import com.synevik.library.core.SyneVik
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.ui.screens.main.SyneVikMainActivity
import io.zendaro.client.AppRule
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.chat.ChatServer

/**
 * The app started against the rental stand-in with the SDK's host setting pointing at the chat
 * stand-in, as a device would have it; [openChats] does what the Help screen does (initialize the
 * SDK for the user, then show its screens) and hands back the SDK's activity.
 */
fun chatAppRule(beforeStart: AppRule.() -> Unit = {}) = AppRule {
    // A failure on a background thread is kept for the test to report (Crashlytics, which
    // otherwise takes it, ends the process).
    Thread.setDefaultUncaughtExceptionHandler { _, error -> backgroundErrors += error; error.printStackTrace() }
    ChatServer.start()
    prefs("hc.sdk.sp", "com.synevik.sdk.HOST" to ChatServer.host)
    beforeStart()
}

/** Initializes the SDK for the user as the Help screen does; the stand-in then knows the customer. */
fun AppRule.initSdk(): Int {
    app
    var initialized: String? = null
    SyneVik.initialize(
        "YOUR_ORGANIZATION", 0, "YOUR_APP_SECRET",
        HCUser.Builder().withUserId("42").withName("Ivan").withPhone("+375291112233").build(),
        null,
        object : Callback<Any>() {
            override fun onSuccess(result: Any) { initialized = "ok" }
            override fun onError(message: String) { initialized = message }
        }
    )
    awaitTrue { initialized != null }
    assertEquals("ok", initialized)
    return ChatServer.state.customers.values.single().id
}

/** Shows the SDK's screens as the Help screen does. */
fun AppRule.showChats(): SyneVikMainActivity {
    SyneVik.showChatScreen(HCOptions.Builder().build())
    var intent: Intent? = null
    awaitTrue { shadowOf(app).nextStartedActivity?.also { intent = it } != null }
    assertEquals(SyneVikMainActivity::class.java.name, intent!!.component!!.className)
    return Robolectric.buildActivity(SyneVikMainActivity::class.java, intent).setup().get().also { idleFor(200) }
}

inline fun <reified T : Fragment> awaitShown(activity: FragmentActivity): T {
    var fragment: T? = null
    awaitTrue { activity.shown<T>()?.also { fragment = it } != null }
    return fragment!!
}

val backgroundErrors = mutableListOf<Throwable>()

/**
 * The end of the process for the SDK: its socket closes and the SDK object forgets its Koin and
 * router (Robolectric keeps objects between tests), then the chat stand-in stops.
 */
fun stopChat() {
    if (runCatching { SyneVik.koinApp }.isSuccess) {
        runCatching { SyneVik.koinApp.koin.get<SocketRepository>().disconnect() }
        SyneVik.koinApp.close()
    }
    SyneVik::class.java.getDeclaredField("router").apply { isAccessible = true }.set(SyneVik, null)
    ChatServer.stop()
}

fun awaitTrue(timeoutMillis: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        idleFor(20)
    }
}

fun idleFor(millis: Long) {
    val end = System.currentTimeMillis() + millis
    do {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    } while (System.currentTimeMillis() < end)
}

/** The first fragment of [type] shown anywhere in the activity. */
inline fun <reified T : Fragment> FragmentActivity.shown(): T? = supportFragmentManager.fragments.findShown(T::class.java)

fun <T> List<Fragment>.findShown(type: Class<T>): T? {
    for (fragment in this) {
        if (type.isInstance(fragment) && fragment.isAdded && !fragment.isHidden && fragment.view != null) return type.cast(fragment)
        fragment.childFragmentManager.fragments.findShown(type)?.let { return it }
    }
    return null
}

fun Activity.click(view: View) {
    view.performClick()
    idleFor(50)
}
