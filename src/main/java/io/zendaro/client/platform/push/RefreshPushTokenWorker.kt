/*
 * Periodic WorkManager job that re-sends the push token and reports its outcome as a WorkManager
 * Result.
 */
package io.zendaro.client.platform.push

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import io.zendaro.client.data.repository.OpResult
import io.reactivex.rxjava3.core.Single

class RefreshPushTokenWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val pushTokenManager: PushTokenManager
) : RxWorker(context, workerParams) {

    /**
     * The first emitted result decides the outcome; when no result arrives, for example because
     * the token was blank, defaultIfEmpty reports failure.
     */
    override fun createWork(): Single<Result> {
        return pushTokenManager.sendToken(null)
            .map {
                when (it) {
                    is OpResult.Success -> Result.success()
                    is OpResult.Failure -> Result.failure()
                }
            }
            .defaultIfEmpty(Result.failure())
            .firstOrError()
    }

    companion object {

        /**
         * Interval in days for the periodic request that PushTokenManager enqueues.
         */
        const val repeatAfterDays = 30L
    }
}
