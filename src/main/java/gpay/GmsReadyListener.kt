/*
 * Adapts Google Play services task callbacks to an RxJava Single. On completion the task result is
 * read as a Boolean readiness flag, and an ApiException is logged and turned into false. On
 * failure, kind picks what is reported: a false-and-exception pair, the raw error, or an empty
 * None. Every emit is skipped once the emitter is disposed.
 */
package gpay

import com.gojuno.koptional.None
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import io.zendaro.client.common.log.AppLog
import io.reactivex.rxjava3.core.SingleEmitter

// kind selects how a failure is reported to the emitter
class GmsReadyListener(
    val emitter: SingleEmitter<Any>,
    val kind: Int
) : OnFailureListener,
    OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        val ready = try {
            // Only an ApiException failure is caught here and mapped to false; getResult throws
            // any other task failure out of onComplete.
            task.getResult(ApiException::class.java) as Boolean
        } catch (e: ApiException) {
            AppLog.logWarning("[GooglePay] Ready error: ${e.message}", e)
            false
        }
        if (!emitter.isDisposed) emitter.onSuccess(ready)
    }

    override fun onFailure(exception: Exception) {
        // Only kind 1 ends the Single with an error, and the other kinds keep it successful. Kind
        // 2 and every unmatched kind also log before emitting None.
        when (kind) {
            0 -> if (!emitter.isDisposed) emitter.onSuccess(false to exception)
            1 -> if (!emitter.isDisposed) emitter.onError(exception)
            2 -> {
                AppLog.logError("[AppUpdater] Failed to get app update info", exception)
                if (!emitter.isDisposed) emitter.onSuccess(None)
            }

            else -> {
                AppLog.logError("[GooglePayManager] Payment card OCR not available", exception)
                if (!emitter.isDisposed) emitter.onSuccess(None)
            }
        }
    }

}
