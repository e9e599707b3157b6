package io.zendaro.client.ui.start

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import by.symezo.scooters.R
import com.google.android.material.R as MaterialR
import io.zendaro.client.AppRule
import io.zendaro.client.ui.MainActivity
import io.zendaro.client.ui.map.waitUntil
import org.robolectric.Robolectric

/** The app started by the launcher (or by [intent]): MainActivity over the app [rule] prepared. */
class Started(rule: AppRule, intent: Intent? = null) {

    val controller = rule.app.let {
        if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
        else Robolectric.buildActivity(MainActivity::class.java, intent)
    }.setup()

    val activity: MainActivity get() = controller.get()

    val nav get() = activity.findNavController(R.id.navHostFragment)

    /** Waits until the screen (destination) [id] is on top and its fragment has its view. */
    fun waitFor(id: Int) = try {
        waitUntil("screen ${name(id)}") { nav.currentDestination?.id == id && top().view != null }
    } catch (e: AssertionError) {
        throw AssertionError("${e.message}, on ${nav.currentDestination?.id?.let(::name)}")
    }

    private fun name(id: Int) = activity.resources.getResourceEntryName(id)

    /** The fragment of the screen on top. */
    fun top(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        .childFragmentManager.fragments.last()

    /** The text of the snackbar on screen, if one shows. */
    fun snackbar(): String? =
        activity.window.decorView.findViewById<TextView>(MaterialR.id.snackbar_text)?.text?.toString()

    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> fragment(): T = top() as T
}
