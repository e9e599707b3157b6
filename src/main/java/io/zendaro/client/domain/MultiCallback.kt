/*
 * Collects small top-level helpers and one multi-purpose callback class. The helpers cover Rx
 * filtering and mapping, log and string building, JSON number scaling, integer hash mixing, map
 * insertion, Rx error delivery and releasing resources by type. MultiCallback implements several
 * Android, Rx and Play Services callback interfaces at once. Its Throwable mapping and its failure
 * logging both branch on the kind given at construction. Its splash, tab, insets and
 * location-merging callbacks behave the same whatever the kind.
 */
package io.zendaro.client.domain

import android.animation.ObjectAnimator
import android.content.ContentProviderClient
import android.content.res.TypedArray
import android.drm.DrmManagerClient
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.util.Log
import android.view.View
import androidx.core.animation.doOnEnd
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreenViewProvider
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.gojuno.koptional.None
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.zendaro.client.common.ext.gms.distanceMeters
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordException
import io.zendaro.client.models.Locatable
import io.reactivex.internal.util.AtomicThrowable
import io.reactivex.internal.util.ExceptionHelper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import java.nio.file.Path
import java.util.concurrent.ExecutorService
import java.util.function.BiConsumer
import java.util.stream.Stream
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.jvm.internal.ReflectionFactory
import moxy.MvpDelegate
import org.json.JSONObject
import org.reactivestreams.Subscriber

/**
 * Items that fail condition are dropped before modification runs, so modification only sees items
 * that passed.
 */
fun <T : Any, R : Any> Observable<T>.filterAndMapObservable(
    condition: Predicate<in T>,
    modification: Function<in T, out R>,
    error: String
): Observable<R> = filter(condition).map(modification)

/**
 * Returns the builder's whole content after appending, not just the exception text. For example, a
 * builder holding "Err: " becomes "Err: java.lang.Exception: x", and the builder itself stays
 * changed.
 */
fun Exception.appendExceptionText(stringBuilder: StringBuilder) =
    stringBuilder.append(toString()).toString()

/**
 * The debug line is prefix, then message, then the suffix character: "[A] ", "ok" and '.' give
 * "[A] ok.".
 */
fun logMessage(logTitle: String, tag: String, logPrefix: String, message: String, logMessageSuffix: Char) {
    AppLog.logDebug(StringBuilder(logPrefix).append(message).append(logMessageSuffix).toString())
}

/**
 * A missing or non-numeric key yields defaultValue, which is scaled too. For example, 250 with
 * divisor 100 and multiplier 2 gives 5.0. A divisor of 0 gives Infinity or NaN rather than an
 * exception.
 */
fun JSONObject.optScaledDouble(
    key: String,
    defaultValue: Double,
    divisor: Double,
    multiplier: Double
) = optDouble(key, defaultValue) / divisor * multiplier

/**
 * Builds the result from the class name plus suffix, so String.class with "[]" gives
 * "java.lang.String[]".
 */
fun qualifiedNameWith(delegate: MvpDelegate<*>, expression: String, type: Class<*>, suffix: String) =
    type.name + suffix

/**
 * Set kind when constructing. apply(Throwable) treats 1 and 3 specially, and onFailure treats 2
 * specially. Every other value takes their default branches.
 */
class MultiCallback(val kind: Int) : Function<Throwable, Any>, OnFailureListener,
    BiFunction<Locatable, Locatable, Locatable>, SplashScreen.OnExitAnimationListener,
    TabLayoutMediator.TabConfigurationStrategy, OnApplyWindowInsetsListener
{
    // The animator starts at full opacity and ends invisible. The provider is removed only in
    // doOnEnd, so the splash view stays attached until the fade finishes.
    override fun onSplashScreenExit(provider: SplashScreenViewProvider) = provider.view.run {
        val animator = ObjectAnimator.ofFloat<View>(this, View.ALPHA, 1f,  0f).apply {
            doOnEnd { provider.remove() }
        }
        animator.start()
    }

    // Kind 1 wraps the same error in a failed Result, and kind 3 turns it into an empty string.
    // Neither logs. Any other kind records the error and returns None.
    override fun apply(error: Throwable): Any = when (kind) {
        1 -> Result.failure<Any>(error)
        3 -> ""
        else -> {
            AppLog.recordException(error, "[Camera] Failed to adjust photo")
            None
        }
    }

    // Leaves each tab exactly as it was passed in.
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {}

    // Only the bottom padding changes, and it is replaced rather than added to, so repeated inset
    // passes do not accumulate. The same insets object is returned.
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat) = insets.apply {
        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            systemWindowInsetBottom)
    }

    // Only kind 2 gets the app-update message. Kinds 1, 3 and any other value are all recorded as
    // QR camera failures.
    override fun onFailure(error: Exception) {
        when (kind) {
            2 -> AppLog.recordException(error, "[AppUpdater] Failed to complete app update")
            else -> AppLog.recordException(error, "[QR] Failed to process camera image")
        }
    }

    // Keeps the last location unless the new one has moved at least 10 units away from it.
    override fun apply(lastLoc: Locatable, newLoc: Locatable): Locatable {
        // The comparison is inclusive. A move of exactly 10.0 switches to newLoc, while 9.99 keeps
        // lastLoc.
        if (newLoc.distanceMeters(lastLoc) >= 10.0) {
            return newLoc
        }
        return lastLoc
    }
}

/**
 * The first three arguments are summed before scaling, so their order is irrelevant: (1,2,3,4) and
 * (3,2,1,4) both give 6*31+4=190. Int overflow wraps silently.
 */
fun combineHash(number1: Int, number2: Int, number3: Int, number4: Int) =
    (number1 + number2 + number3) * 31 + number4

/**
 * Replaces any list already under hashIndex. The returned list is new, holds only the label and is
 * not stored in the map. A negative capacity makes ArrayList throw IllegalArgumentException.
 */
fun putAndCreateList(hashIndex: Int, tableIndexDisplay: HashMap<Int, ArrayList<String>>, values: ArrayList<String>, symmetrical: Int, existenceCheckLabel : String) : ArrayList<String> {
    tableIndexDisplay[hashIndex] = values
    return ArrayList<String>(symmetrical).apply {
        add(existenceCheckLabel)
    }
}

/**
 * If both keys are equal, right overwrites left and the map gains one entry.
 */
fun putTwoEntries(leftAction: Int, leftHand: HashMap<Int, String>, left: String, rightHand: Int, right: String) {
    leftHand[leftAction] = left
    leftHand[rightHand] = right
}

/**
 * suffix is passed as the property signature, with flags 0.
 */
fun newPropertyReference(factory: ReflectionFactory, type: Class<*>, name: String, suffix: String) =
    PropertyReference1Impl(type, name, suffix, 0)

/**
 * terminate swaps throwable2 to its terminal state and returns what it held before. Later
 * terminate calls on it return that terminal marker instead.
 */
fun emitError(throwable: AtomicThrowable, throwable2: AtomicThrowable, child: Subscriber<*>)
{
    child.onError(ExceptionHelper.terminate<Any>(throwable2))
}

/**
 * The message is appended after whatever the builder already holds. A null message appends "null".
 */
fun logEncryptedError(e: Exception, stringBuilder: StringBuilder, tag: String)
{
    stringBuilder.append(e.message)
    Log.e(tag, stringBuilder.toString())
}

fun logActivityError(e: Exception, stringBuilder: StringBuilder, tag: String, flag: Boolean) {
    stringBuilder.append(e.message)
    Log.e(tag, stringBuilder.toString())
}

fun rejectBiConsumer(consumer: BiConsumer<*, *>): Nothing = throw NullPointerException()

// Releases the given resource in the way its type requires.
@Throws(Exception::class)
fun closeQuietly(stream: Stream<*>)
{
    // Branches are tried in order, so a resource matching several types takes the first matching
    // branch. Anything unmatched throws IllegalArgumentException.
    when (val resource: Any = stream) {
        is AutoCloseable -> resource.close()
        is ExecutorService -> resource.shutdown()
        is TypedArray -> resource.recycle()
        is MediaMetadataRetriever -> resource.release()
        is MediaDrm -> resource.release()
        is DrmManagerClient -> resource.release()
        is ContentProviderClient -> resource.release()
        else -> throw IllegalArgumentException()
    }
}

fun rejectPath(path: Path): Nothing = throw NullPointerException()

/**
 * Float.hashCode uses the raw bit pattern, so 0.0f and -0.0f hash differently while every NaN
 * hashes alike. The multiplication wraps on overflow.
 */
fun hashFloatBits(seed: Int, value: Float, factor: Int) = (seed + java.lang.Float.hashCode(value)) * factor
