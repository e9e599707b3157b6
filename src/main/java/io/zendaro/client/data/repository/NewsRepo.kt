/*
 * Serves news banners and news items from the API. Each request carries the current auth token, is
 * retried according to the network context, and is wrapped in OpResult so that failures arrive as
 * stream items.
 */
package io.zendaro.client.data.repository

import io.zendaro.client.common.ext.performWithRetry
import io.zendaro.client.data.network.NetworkContext
import io.zendaro.client.data.network.dto.News
import io.zendaro.client.data.network.dto.NewsBanner
import io.zendaro.client.data.network.rest.Api
import io.zendaro.client.domain.common.AuthManager
import io.reactivex.rxjava3.core.Observable

interface NewsRepo {
    fun loadBanners(screen: NewsBanner.Screen): Observable<OpResult<List<NewsBanner>>>
    fun getNewsById(id: Long): Observable<OpResult<News>>
    fun getAllNews(): Observable<OpResult<List<News>>>

    class Impl(
        val api: Api,
        private val authManager: AuthManager,
        private val networkContext: NetworkContext
    ) : NewsRepo {
        override fun loadBanners(screen: NewsBanner.Screen): Observable<OpResult<List<NewsBanner>>> {
            // toResult turns an error from the retried request into a Failure item instead of
            // letting it end the stream.
            return performWithRetry(authManager.withAuthToken { api.getNewsBanners(it, screen) }, networkContext).toResult()
        }

        override fun getNewsById(id: Long): Observable<OpResult<News>> {
            // The single item comes from the response to api.markNewsAsRead, so no separate fetch
            // call is made.
            return performWithRetry(authManager.withAuthToken { api.markNewsAsRead(it, id) }, networkContext).toResult()
        }

        override fun getAllNews(): Observable<OpResult<List<News>>> {
            return performWithRetry(authManager.withAuthToken { api.getNews(it) }, networkContext).toResult()
        }
    }
}
