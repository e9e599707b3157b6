/*
 * Runs the Play in-app review flow when asked and publishes only failures. Each requestReview call
 * pushes into an internal relay. The init subscription switch-maps that relay to a chain that
 * fetches ReviewInfo, takes the first current Activity from AppService and launches the review
 * flow. A failure at any step becomes a Result.failure, which is logged and sent to results.
 */
package io.zendaro.client.platform.appreview.gms

import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.log.recordException
import io.zendaro.client.platform.AppService
import io.zendaro.client.platform.appreview.AppReviewer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.internal.operators.completable.CompletableCreate
import io.reactivex.rxjava3.internal.operators.single.SingleCreate
import io.reactivex.rxjava3.kotlin.plusAssign

class GmsAppReviewer(
    private val context: Context,
    disposable: CompositeDisposable,
    private val appService: AppService
) : AppReviewer {

    /**
     * The manager is created on first access, not at construction; NONE gives no locking if it is
     * touched from several threads at once.
     */
    private val lazyReviewManager = lazy(LazyThreadSafetyMode.NONE) { ReviewManagerFactory.create(context) }

    private val requests = PublishRelay.create<Unit>()

    override val results: PublishRelay<Any> = PublishRelay.create()

    /**
     * Cold: each subscription calls requestReviewFlow again, so every request fetches fresh
     * ReviewInfo.
     */
    private val reviewInfoSource = SingleCreate<ReviewInfo> { emitter ->
        lazyReviewManager.value.requestReviewFlow().addOnCompleteListener {
            if (it.isSuccessful) {
                emitter.onSuccess(it.result)
            } else {
                // tryOnError drops the error instead of sending it to the global RxJava error
                // handler when a newer request has already disposed this chain.
                emitter.tryOnError(it.exception!!)
            }
        }
    }

    init {
        // switchMapMaybe disposes an unfinished chain when another request arrives; the
        // subscription lasts until the passed CompositeDisposable is cleared.
        disposable += requests
            .switchMapMaybe { getOrRequestReviewInfo() }
            .subscribe(results)
    }

    private fun getOrRequestReviewInfo() = reviewInfoSource
        .flatMapCompletable { info ->
            appService.currentActivity()
                .firstOrError()
                .flatMapCompletable { activity ->
                    CompletableCreate { emitter ->
                        lazyReviewManager.value.launchReviewFlow(activity, info).addOnCompleteListener {
                            if (it.isSuccessful) {
                                emitter.onComplete()
                            } else {
                                emitter.tryOnError(it.exception!!)
                            }
                        }
                    }
                }
        }
        .toSingleDefault(Result.success(Unit))
        .onErrorReturn { Result.failure(it) }
        // Only failed review flows reach the results relay
        .filter { it.isFailure }
        .doOnSuccess { AppLog.recordException(it.exceptionOrNull()!!, "[AppReviewer] Review flow failed") }

    override fun requestReview() {
        requests.accept(Unit)
    }
}
