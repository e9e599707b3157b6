/*
 * Drives a single news item screen by deriving every view update from the cached news list as
 * reactive streams. On first attach it looks up the item in the cache relay and shares that lookup
 * as one replayed optional stream. That stream feeds title, description, image, link visibility,
 * read marking, progress, error and back-navigation subscriptions. Each link click takes the
 * current item, and its deep link is routed by prefix to either the web opener or the in-app deep
 * link handler. All subscriptions are added to the presenter's disposables.
 */
package io.zendaro.client.ui.news.details

import com.gojuno.koptional.rxjava3.filterNone
import com.gojuno.koptional.rxjava3.filterSome
import com.gojuno.koptional.toOptional
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.R
import io.zendaro.client.common.ProgressComposite
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.domain.analytics.Analytics
import io.zendaro.client.domain.cache.NewsCache
import io.zendaro.client.platform.DeepLink
import io.zendaro.client.platform.ResourceProvider
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.zendaro.client.ui.helpers.throwableMessage
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import moxy.InjectViewState

@InjectViewState
class NewsDetailsPresenter(
    private val newsId: Long,
    private val newsTitle: String?,
    private val newsSlug: String?,
    private val newsCache: NewsCache,
    private val schedulers: AppSchedulers,
    private val analytics: Analytics,
    private val resourceProvider: ResourceProvider
) : BasePresenter<NewsDetailsView>() {

    /**
     * The view pushes into this relay on each link tap, and each tap resolves to the latest found
     * item.
     */
    val linkClicks = PublishRelay.create<Unit>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        AppLog.logDebug("[NewsDetails] Opened")
        disposables += Disposable.fromAction { AppLog.logDebug("[NewsDetails] Closed") }
        disposables += linkClicks.subscribe { AppLog.logDebug("[NewsDetails] Click link ($it)") }
        analytics.trackEvent(
            Analytics.Event.ScreenOpened,
            Analytics.Param.Screen to "News details"
        )

        // A refresh is requested only when a title was passed in, which is also when the title and
        // slug fallback match can apply.
        if (newsTitle != null) {
            newsCache.refreshRequests.accept(Unit)
        }
        // Falls back to matching by title and slug when no news has the requested id
        val newsOptional = newsCache.newsRelay.map { list ->
            (list.firstOrNull { it.id.value == newsId }
                ?: list.firstOrNull { it.title == newsTitle && it.shortDescription == newsSlug })
                .toOptional()
        }
            .replayingShare()
        // Because newsOptional uses replayingShare, later subscribers such as each click's
        // firstOrError get the latest lookup without a new relay subscription; news keeps only
        // found items.
        val news = newsOptional.filterSome()

        // Only unread items trigger markAsRead, and switchMap drops a pending mark call if the
        // item is emitted again.
        disposables += news.filter { it.isNew }
            .switchMap { newsCache.markAsRead(it.id.value) }
            .subscribe()

        disposables += news.map { it.title }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.setTitle(it) }

        // If fullDescription is empty, shortDescription is shown instead.
        disposables += news.map { it.fullDescription.ifEmpty { it.shortDescription } }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.setDescription(it) }

        disposables += news.switchMap { it.imageUrl?.let { url -> Observable.just(url) } ?: Observable.empty() }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::showImage)

        disposables += news.map { it.deepLink != null }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::setLinkVisible)

        // share lets both prefix filters below use one click pipeline, so each click resolves the
        // item once.
        val link = linkClicks.switchMapSingle { news.firstOrError() }
            .switchMap { it.deepLink?.let { url -> Observable.just(url) } ?: Observable.empty() }
            .share()

        disposables += link.filter { !it.startsWith("eleven://deep.link/") }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::openWebLink)
        // Links with the deep-link prefix are parsed into a DeepLink and sent to openDeepLink; all
        // others go to openWebLink above.
        disposables += link.filter { it.startsWith("eleven://deep.link/") }
            .map { DeepLink.fromString(it)!! }
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::openDeepLink)

        val showContentProgress = Observable.just(Unit)
        // Progress is built from a start signal emitted immediately and the first lookup result,
        // whether found or empty.
        disposables += ProgressComposite.Progress.create(showContentProgress, newsOptional.take(1))
            .inProgress
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe(viewState::setProgressVisible)

        // Errors come from cache retry failures and from each lookup that finds no matching item.
        val errorMessage = Observable.merge(
            newsCache.retryState.filterSome().map { it.cause.throwableMessage(resourceProvider) },
            newsOptional.filterNone().map { resourceProvider.getString2(R.string.error_generic) }
        )
            .observeOn(schedulers.mainThreadScheduler)
        disposables += errorMessage.subscribe(viewState::showError)

        // The first empty lookup closes the screen, so a missing item shows the generic error and
        // navigates back.
        disposables += newsOptional.filterNone()
            .firstOrError()
            .observeOn(schedulers.mainThreadScheduler)
            .subscribe { viewState.goBack() }
    }
}
