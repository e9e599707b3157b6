/*
 * Checks location settings, reporting on or off with any error, and offers resolution for errors
 * that allow it.
 */
package io.zendaro.client.platform.location.settings

import android.content.IntentSender
import io.reactivex.rxjava3.core.Single

interface LocationSettings {
    fun checkSettings(): Single<Pair<Boolean, Exception?>>
    fun isResolvable(e: Exception): Boolean
    fun getResolutionIntent(e: Exception): IntentSender
}
