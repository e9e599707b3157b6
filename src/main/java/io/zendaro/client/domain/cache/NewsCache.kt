/*
 * Maintains the news list shown to the user, with promo banners merged into it as negative-id
 * items. fetchData loads news and banners together once a user passes waitForUserCityToContinue.
 * onRefreshed and clear turn results into Replace commands, and markAsRead turns ids into
 * MarkAsRead commands. A single scan in init folds those commands into newsRelay, so the list and
 * its read flags change in one ordered place. newsStream exposes only the Promotion items of that
 * list.
 */
package io.zendaro.client.domain.cache

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.News
import io.zendaro.client.data.network.dto.NewsBanner
import io.zendaro.client.data.repository.NewsRepo
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.data.storage.UserStorage
import io.zendaro.client.models.NewsId
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign

interface NewsCache : BaseCache {

    fun markAsRead(newsId: Long): Observable<OpResult<Unit>>

    val newsRelay: Relay<List<News>>

    val newsStream: Observable<List<News>>

    class Impl(
        disposable: CompositeDisposable,
        private val repo: NewsRepo,
        private val userCache: UserCache,
        private val storage: UserStorage
    ) : BaseCache.Impl(disposable), NewsCache {

        // Serialized so that accept calls from different threads reach the scan one at a time.
        private val commands: Relay<Command> = PublishRelay.create<Command>().toSerialized()

        // Fed only by the command fold in init; a value accepted here directly is not part of the
        // scan state and is replaced by the next command's result.
        override val newsRelay: Relay<List<News>> = BehaviorRelay.create<List<News>>().toSerialized()

        // Holds only Promotion items and re-emits only when that filtered list actually changes.
        override val newsStream: Observable<List<News>> =
            newsRelay
                .map { it.filter { item -> item.type == News.Type.Promotion } }
                .distinctUntilChanged()

        override fun markAsRead(newsId: Long): Observable<OpResult<Unit>> {
            // The flag is cleared locally before the server call or storage write, whether or not
            // either of them later succeeds.
            commands.accept(Command.MarkAsRead(NewsId(newsId)))

            // Negative ids are banners, so their read state is kept only in local storage, and
            // fetchData reads it to set isNew on the next load.
            return if (newsId < 0) {
                storage.saveReadNews(ArrayList(storage.getReadNews() + NewsId(newsId)))

                Observable.just(OpResult.Success(Unit))

            } else repo
                .getNewsById(newsId)
                .map {
                    when (it) {
                        is OpResult.Success -> OpResult.Success(Unit)
                        is OpResult.Failure -> OpResult.Failure(it.retryable)
                    }
                }
        }

        init {
            // scan starts from an empty list and emits it first, which skip(1) drops; a MarkAsRead
            // that arrives before any Replace still emits an empty list.
            disposable += commands
                .scan(listOf<News>()) { acc, command ->
                    when (command) {
                        is Command.Replace -> command.values
                        is Command.MarkAsRead -> acc.map {
                            // Unknown ids leave the list unchanged, and distinctUntilChanged then
                            // suppresses the repeated emission.
                            if (it.id == command.id) it.copy(isNew = false) else it
                        }
                    }
                }
                .skip(1)// skipping empty news initial value
                .distinctUntilChanged()
                .subscribe(newsRelay)
        }

        @Suppress("UNCHECKED_CAST")
        override fun fetchData(request: Any): Observable<OpResult<List<News>>> {
            return userCache.user
                .doOnNext(::waitForUserCityToContinue)
                .filter(::waitForUserCityToContinue)
                .firstOrError()
                .flatMapObservable {
                    // combineLatest emits only after both streams have emitted, and again each
                    // time either one emits; a news failure is reported before a banner failure.
                    Observable.combineLatest(
                        repo.getAllNews(),
                        repo.loadBanners(NewsBanner.Screen.PromoNews),
                        { news, banners ->
                            if (news is OpResult.Failure) {
                                news
                            } else if (banners is OpResult.Failure) {
                                OpResult.Failure(banners.retryable)
                            } else {
                                banners as OpResult.Success<List<NewsBanner>>
                                // Banner ids are negated to keep them apart from news ids. Banner
                                // 5 becomes NewsId(-5), and it stays new until that id is in
                                // storage.getReadNews().
                                val bannerNews = banners.value
                                    .map { banner ->
                                        News(
                                            id = NewsId(-banner.id),
                                            type = News.Type.Promotion,
                                            isNew = NewsId(-banner.id) !in storage.getReadNews(),
                                            title = banner.title,
                                            shortDescription = banner.shortDescription,
                                            fullDescription = banner.fullDescription,
                                            imageUrl = banner.imageUrl,
                                            thumbnailUrl = banner.thumbnailUrl,
                                            deepLink = banner.deepLink?.uri
                                        )
                                    }
                                // Banner items come first, followed by the regular news.
                                OpResult.Success(
                                    bannerNews +
                                        (news as OpResult.Success<List<News>>).value
                                )
                            }
                        }
                    )
                }
        }

        @Suppress("UNCHECKED_CAST")
        override fun onRefreshed(data: Any, refreshTag: Any) {
            data as List<News>
            AppLog.logDebug("[Cache] News are refreshed (${data.size})")
            commands.accept(Command.Replace(data))
        }

        override fun clear() {
            super.clear()
            // Pushes an empty list through the fold so that newsRelay subscribers see the cleared
            // state.
            commands.accept(Command.Replace(emptyList()))
        }

        private sealed class Command {

            data class Replace(val values: List<News>) : Command()
            data class MarkAsRead(val id: NewsId) : Command()
        }
    }
}
