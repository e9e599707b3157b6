/*
 * Contract each news row binds against: the fields the adapter shows and diffs, plus a relay
 * receiving row clicks.
 */
package io.zendaro.client.ui.map.banners

import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.models.NewsId
import io.zendaro.client.ui.base.Destroyable

interface NewsItemViewModel : Destroyable {
    val newsId: NewsId
    val title: String
    val description: String
    val imageUrl: String?
    val clicks: PublishRelay<Unit>
}
