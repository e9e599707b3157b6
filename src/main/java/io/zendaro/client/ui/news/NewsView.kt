/*
 * The calls the news screen takes from its presenter. Each annotation sets the replay strategy of
 * the matching command in NewsView$$State: latest value kept for state and content, one-shot for
 * errors and navigation.
 */
package io.zendaro.client.ui.news

import io.zendaro.client.data.network.dto.News
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface NewsView : MvpView {

    @AddToEndSingle
    fun showState(state: State)

    @AddToEndSingle
    fun showNews(items: List<News>)

    @AddToEndSingle
    fun setProgressVisible(value: Boolean)

    @OneExecution
    fun showError(text: String)

    @OneExecution
    fun openDetails(newsId: Long)

    /** In the order of the screen's animator children. */
    enum class State { List, Empty }
}
