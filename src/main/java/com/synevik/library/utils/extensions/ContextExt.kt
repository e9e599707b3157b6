@file:JvmName("ContextExt")

package com.synevik.library.utils.extensions

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import java.util.Locale
import kotlin.math.roundToInt

/** Hides the soft keyboard of the window the view (or the activity's focus) is in. */
fun Context.hideKeyboard(view: View?) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    val token = view?.windowToken ?: (this as? Activity)?.currentFocus?.windowToken ?: return
    imm.hideSoftInputFromWindow(token, 0)
}

private fun Context.startSafely(intent: Intent) {
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        // No app on the device handles it.
    }
}

/** Opens a web page in the browser. */
fun Context.openUrl(url: String) = startSafely(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

fun Context.sendEmail(email: String) =
    startSafely(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.removePrefix("mailto:"))))

fun Context.dialPhone(phone: String) =
    startSafely(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.removePrefix("tel:"))))

fun Context.showToast(messageRes: Int) = Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()

fun Context.spToPx(sp: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp.toFloat(), resources.displayMetrics).roundToInt()

val Context.locale: Locale
    get() = resources.configuration.locales[0]

/** Images load only into a context that is alive (not a finishing or destroyed activity). */
fun Context.isValidForImageLoading(): Boolean =
    (this as? Activity)?.let { !it.isFinishing && !it.isDestroyed } ?: true

/** The app may read the device's images and videos. */
fun Context.isMediaAccessGranted(): Boolean {
    val permissions = if (Build.VERSION.SDK_INT >= 33) {
        listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    } else {
        listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }
    return permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
}

fun Activity.applyStatusBarColor(color: Int) {
    window.statusBarColor = color
}
