/*
 * Fetches the list of promo templates as an OpResult stream, using the token from AuthManager,
 * performWithRetry with the shared NetworkContext, and toResult.
 */
package io.zendaro.client.data.repository

import io.zendaro.client.common.ext.performWithRetry
import io.zendaro.client.data.network.NetworkContext
import io.zendaro.client.data.network.dto.PromoTemplate
import io.zendaro.client.data.network.rest.Api
import io.zendaro.client.domain.common.AuthManager
import io.reactivex.rxjava3.core.Observable

interface PromoTemplateRepo {
    val promoTemplates: Observable<OpResult<List<PromoTemplate>>>

    class Impl(
            private val api: Api,
            private val authManager: AuthManager,
            private val networkContext: NetworkContext
    ) : PromoTemplateRepo {

        // Being a getter, every access builds a new request instead of returning a cached list.
        override val promoTemplates: Observable<OpResult<List<PromoTemplate>>>
            get() = performWithRetry(
                    authManager.withAuthToken { token -> api.getPromoTemplates(token) }, networkContext)
                    .toResult()
    }
}
