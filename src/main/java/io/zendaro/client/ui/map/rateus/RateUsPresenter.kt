package io.zendaro.client.ui.map.rateus

import androidx.activity.result.ActivityResult
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.data.storage.UserStorage
import io.zendaro.client.domain.cache.UserCache
import io.zendaro.client.platform.IntentRequestService
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.platform.appreview.AppReviewer
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import moxy.InjectViewState

/**
 * Asks for a star rating after a ride: four or five stars open the store's review flow, one to
 * three ask what to improve and send that comment by e-mail.
 */
@InjectViewState
class RateUsPresenter(
    private val appReviewer: AppReviewer,
    private val userCache: UserCache,
    private val userStorage: UserStorage,
    val intentRequestService: IntentRequestService,
    private val appSchedulers: AppSchedulers,
    val resourceManager: ResourceProvider,
) : BasePresenter<RateUsView>() {

    /**
     * The steps of the dialog, in the order of the pages it shows.
     */
    enum class RateStep { RATE, COMMENT, THANKS }

    val rate = PublishRelay.create<Int>()
    val feedback = PublishRelay.create<String>()
    val notNowClicks = PublishRelay.create<Unit>()
    val thanksClicks = PublishRelay.create<Unit>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppLog.logDebug("[Modal][RateUs] Opened")
        Disposable.fromAction(RateUsClosedLogAction()).addTo(disposables)
        feedback.subscribe(AddCommentClickLogger).addTo(disposables)
        notNowClicks.subscribe(NotNowClickLogger).addTo(disposables)
        thanksClicks.subscribe(ThanksClickLogger).addTo(disposables)

        // One to three stars ask what to improve.
        rate.filter(LowRatingFilter)
            .subscribe { viewState.showCommentDialog() }
            .addTo(disposables)

        // A comment goes out by e-mail with the user's phone. switchMapSingle drops the request of
        // an earlier comment when a newer one arrives.
        @Suppress("UNCHECKED_CAST")
        feedback.filter(NonEmptyCommentFilter)
            .switchMapSingle { comment ->
                userCache.user.firstOrError()
                    .flatMap { user -> FeedbackMailFunction(this, comment).apply(user) as Single<ActivityResult> }
            }
            .filter(ResultOkFilter)
            .observeOn(appSchedulers.mainThreadScheduler())
            .subscribe {
                userStorage.setRatingMarked()
                viewState.showThanksDialog()
            }
            .addTo(disposables)

        // Four and five stars open the store's review flow.
        rate.filter(HighRatingFilter)
            .subscribe {
                userStorage.setRatingMarked()
                appReviewer.requestReview()
            }
            .addTo(disposables)

        Observable.merge(rate.filter(HighRatingCloseFilter), notNowClicks, thanksClicks)
            .subscribe { viewState.close() }
            .addTo(disposables)

        // No stars, or an empty comment, cannot be sent.
        Observable.merge(rate.filter(NoRatingFilter), feedback.filter(EmptyCommentFilter))
            .subscribe { viewState.showErrorComplete() }
            .addTo(disposables)
    }
}
