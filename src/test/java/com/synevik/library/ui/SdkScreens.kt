package com.synevik.library.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.greedy.GreedyScheduler
import com.synevik.library.R
import com.synevik.library.core.SyneVik
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.ui.screens.chat.chat.HcChatFragment
import com.synevik.library.ui.screens.chats_list.HcChatsListFragment
import com.synevik.library.ui.screens.main.SyneVikMainActivity
import io.zendaro.client.AppRule
import io.zendaro.client.ui.map.MapScreen
import io.zendaro.client.ui.map.signedIn
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.chat.ChatServer

/**
 * The app started against the rental stand-in with the SDK's host setting pointing at the chat
 * stand-in, as a device would have it, the user signed in as after an earlier run; [initSdk] opens
 * the chat from the app's Help screen and [showChats] shows the SDK's activity that it started.
 */
fun chatAppRule(beforeStart: AppRule.() -> Unit = {}) = AppRule {
    // A failure on a background thread is kept for the test to report (Crashlytics, which
    // otherwise takes it, ends the process).
    Thread.setDefaultUncaughtExceptionHandler { _, error -> backgroundErrors += error; error.printStackTrace() }
    ChatServer.start()
    prefs("hc.sdk.sp", "com.synevik.sdk.HOST" to ChatServer.host)
    signedIn()
    beforeStart()
}

/**
 * The signed-in user opens the chat as in the app: from the map's side menu to Help, whose button
 * initializes the SDK for the user (the stand-in then knows the customer, whose id comes back) and
 * asks it to show its screens.
 */
fun AppRule.initSdk(): Int {
    val main = MapScreen(this).activity
    helpScreen = main
    // A device runs the app in its default process, where WorkManager runs work at once (the SDK
    // uploads files so); Robolectric's process is not named so, and its job scheduler runs nothing.
    WorkManagerImpl.getInstance(app).schedulers.filterIsInstance<GreedyScheduler>().forEach {
        GreedyScheduler::class.java.getDeclaredField("mInDefaultProcess").apply { isAccessible = true }.set(it, true)
    }
    main.click(main.findViewById(by.symezo.scooters.R.id.menuButton))
    idleFor(300)
    main.click(main.findViewById(by.symezo.scooters.R.id.helpItem))
    awaitTrue { main.findViewById<View>(by.symezo.scooters.R.id.secondButton)?.isShown == true }
    openChatFromHelp()
    assertTrue(SyneVik.isInitialized())
    return ChatServer.state.customers.values.single().id
}

/** Help's chat button, tapped on the Help screen that [initSdk] reached. */
private fun AppRule.openChatFromHelp() {
    val main = helpScreen!!
    main.click(main.findViewById(by.symezo.scooters.R.id.secondButton))
    awaitTrue {
        generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == SyneVikMainActivity::class.java.name }
            ?.also { chatIntent = it } != null
    }
}

/** The SDK's screens, as Help's tap started them. */
fun AppRule.showChats(): SyneVikMainActivity =
    Robolectric.buildActivity(SyneVikMainActivity::class.java, chatIntent!!).setup().also { chats = it }.get()
        .also { idleFor(200) }

/**
 * On the chats list, the customer closes the SDK's screens with the toolbar's close button (the
 * activity finishes and is destroyed), then opens them again from Help.
 */
fun AppRule.reopenChats(): SyneVikMainActivity {
    val activity = chats!!.get()
    val toolbar = awaitShown<HcChatsListFragment>(activity).requireView().findViewById<View>(R.id.hc_chats_toolbar)
    activity.click(toolbar.findViewById<View>(R.id.icon).parent as View)
    awaitTrue { activity.isFinishing }
    chats!!.pause().stop().destroy()
    openChatFromHelp()
    return showChats()
}

/** On the chats list, the customer taps the first chat and it opens. */
fun SyneVikMainActivity.openFirstChat(): HcChatFragment {
    val list = awaitShown<HcChatsListFragment>(this).requireView().findViewById<RecyclerView>(R.id.hc_chats_list)
    awaitTrue { list.findViewHolderForAdapterPosition(0) != null }
    click(list.findViewHolderForAdapterPosition(0)!!.itemView)
    return awaitShown(this)
}

/** The device turns while the SDK's screens show: the activity is recreated from its saved state. */
fun AppRule.turnChats(): SyneVikMainActivity = chats!!.recreate().get().also { idleFor(200) }

private var helpScreen: Activity? = null
private var chatIntent: Intent? = null
private var chats: ActivityController<SyneVikMainActivity>? = null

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
    endSdkProcess()
    ChatServer.stop()
}

/** The SDK's part of the process ends: its socket closes, its Koin and router are gone. */
fun endSdkProcess() {
    if (runCatching { SyneVik.koinApp }.isSuccess) {
        runCatching { SyneVik.koinApp.koin.get<SocketRepository>().disconnect() }
        SyneVik.koinApp.close()
    }
    SyneVik::class.java.getDeclaredField("router").apply { isAccessible = true }.set(SyneVik, null)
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
