/*
 * Starts the intent for a result from the given activity, using the request's code so the result
 * can be matched later.
 */
package io.zendaro.client.platform

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.activity.result.ActivityResult
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordException
import io.reactivex.rxjava3.functions.Function

internal class StartActivityFunction internal constructor(
        private val intent: Intent,
        private val requestCode: Int,
        private val impl: IntentRequestService.Impl
) : Function<Activity, Unit> {
    override fun apply(activity: Activity) {
        try {
            @Suppress("DEPRECATION")
            activity.startActivityForResult(intent, requestCode)
        } catch (e: ActivityNotFoundException) {
            AppLog.instance.recordException(e, "Can't start intent")
            // Report a cancelled result so the pending request completes
            impl.results.accept(Pair(requestCode, ActivityResult(Activity.RESULT_CANCELED, null)))
        }
    }
}
