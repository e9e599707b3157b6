package io.zendaro.client.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import by.symezo.scooters.R
import io.zendaro.client.AppRule
import io.zendaro.client.ui.map.COUNTRY
import io.zendaro.client.ui.map.PHONE
import io.zendaro.client.ui.map.call
import io.zendaro.client.ui.photo.CameraFragment
import java.io.ByteArrayOutputStream

/*
 * What the ride-screen tests do with the running app: the screens the navigation host shows, a
 * picture the camera takes, rides made on the stand-in as another client would.
 */

/** The fragments the navigation host shows, dialogs included. */
val MainActivity.hostFragments: FragmentManager
    get() = (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).childFragmentManager

/** The screen of type [T] on top of the navigation host. */
inline fun <reified T : Fragment> MainActivity.shown(): T = hostFragments.fragments.filterIsInstance<T>().last()

fun <T : View> Fragment.view(id: Int): T = requireView().findViewById(id)

/** The value [this] holds now, if any, without waiting for one. */
fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.latest(): T? = take(1).test().values().firstOrNull()

/**
 * The camera screen takes a picture: its button is tapped and the device's camera hands over the
 * JPEG it took, as CameraX's capture callback does. Robolectric's device has no camera for CameraX
 * to bind, so the app is not given the camera permission that would make it try.
 */
fun CameraFragment.takePicture() {
    view<View>(R.id.captureButton).performClick()
    val frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY) }
    presenter.capturedImages.accept(ByteArrayOutputStream().also { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray())
}

private const val HERE = """{"lat":53.9023,"lng":27.5619}"""
private const val THERE = """{"lat":53.9101,"lng":27.5702}"""

/** A ride on [vehicle] from the city centre, finished and settled (its vehicle asked at once, as the long-polling check does); its id. */
fun AppRule.pastRide(token: String, vehicle: String): Long {
    rental.addBalance(COUNTRY, PHONE, "20")
    val ride = call("POST", "rides/?version=2.0", """{"unit":"$vehicle","location":$HERE}""", token)
    val id = Regex("\"id\":(\\d+)").find(ride)!!.groupValues[1].toLong()
    call("GET", "../lp/rides/$id/check_state/", token = token)
    call("POST", "rides/$id/finish/?version=2.0", """{"location":$THERE}""", token)
    call("GET", "../lp/rides/$id/check_state/", token = token)
    return id
}

/** The text of the snackbar the screen shows, if one shows. */
fun MainActivity.snackbar(): String? =
    findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)?.takeIf { it.isShown }?.text?.toString()

/** The device's camera is not the app's to use (see [takePicture]). */
fun AppRule.noCamera() = org.robolectric.Shadows.shadowOf(app as android.app.Application).denyPermissions(android.Manifest.permission.CAMERA)
