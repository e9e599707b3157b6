/*
 * Keeps the device push token registered with the backend and schedules its periodic refresh
 * according to the login state. The constructor ties WorkManager scheduling to AuthManager state
 * changes. sendToken waits for an authenticated state, resolves the token, uploads it through the
 * repository and logs failures. uploadToken is the fire-and-forget form, and
 * RefreshPushTokenWorker calls sendToken(null) on its schedule.
 */
package io.zendaro.client.platform.push

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.repository.PushTokenRepo
import io.zendaro.client.domain.common.AuthManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit

interface PushTokenManager {

    fun uploadToken(token: String)

    fun sendToken(token: String?): Observable<OpResult<Unit>>

    class Impl(
        context: Context,
        private val disposables: CompositeDisposable,
        private val tokenRepo: PushTokenRepo,
        private val tokenFetcher: PushTokenFetcher,
        private val authManager: AuthManager
    ) : PushTokenManager {

        init {
            // The subscription lives in disposables. Authenticated emissions keep a single unique
            // periodic request; an existing one is kept. Anonymous cancels all of the
            // app's WorkManager work, not only this worker.
            disposables += authManager.state.subscribe { state ->
                when (state) {
                    AuthManager.State.Anonymous -> WorkManager.getInstance(context)
                        .cancelAllWork()

                    is AuthManager.State.Authenticated -> WorkManager.getInstance(context)
                        .enqueueUniquePeriodicWork(
                            RefreshPushTokenWorker::class.java.name,
                            ExistingPeriodicWorkPolicy.KEEP,
                            PeriodicWorkRequestBuilder<RefreshPushTokenWorker>(
                                RefreshPushTokenWorker.repeatAfterDays,
                                TimeUnit.DAYS
                            ).build()
                        )
                }
            }
        }

        // The subscription is held in disposables; results are not inspected here beyond the
        // warning logged inside sendToken.
        override fun uploadToken(token: String) {
            disposables += sendToken(token).subscribe()
        }

        // firstOrError takes the first Authenticated state and errors with NoSuchElementException
        // if the state stream completes without one. A null token is taken from tokenFetcher; a
        // blank token empties the Maybe, so the returned Observable completes without items. Every
        // result is passed on, and failures are also logged.
        override fun sendToken(token: String?): Observable<OpResult<Unit>> {
            return authManager.state
                .ofType(AuthManager.State.Authenticated::class.java)
                .firstOrError()
                .flatMap { if (token == null) tokenFetcher.token else Single.just(token) }
                .filter { it.isNotBlank() }
                .flatMapObservable { tokenRepo.registerPushToken(it, tokenFetcher.value) }
                .doOnNext { result ->
                    when (result) {
                        is OpResult.Success -> Unit
                        is OpResult.Failure -> AppLog.logWarning(
                            "[Push] Failed to send Push token to BE.",
                            result.retryable.cause
                        )
                    }
                }
        }
    }
}
