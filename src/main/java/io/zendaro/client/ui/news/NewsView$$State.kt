/*
 * Mirrors every NewsView call into Moxy's command queue so the news screen keeps its content
 * across detach and recreation. Each method builds a command, lets the queue record it by its
 * strategy, delivers it to the attached views, and then lets the strategy prune it. Each inner
 * command class replays the same call on a view that attaches later.
 */
package io.zendaro.client.ui.news

import io.zendaro.client.data.network.dto.News
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class `NewsView$$State` : MvpViewState<NewsView>(), NewsView {

    override fun showState(state: NewsView.State) {
        val command = ShowStateCommand(state)
        // beforeApply runs before the no-view check, so a call made while no view is attached is
        // still queued and delivered on the next attach.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showState(state)
        // afterApply runs only after delivery, and for the one-shot commands it removes them from
        // the queue so they are never replayed twice.
        viewCommands.afterApply(command)
    }

    override fun showNews(items: List<News>) {
        val command = ShowNewsCommand(items)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showNews(items)
        viewCommands.afterApply(command)
    }

    override fun setProgressVisible(value: Boolean) {
        val command = SetProgressVisibleCommand(value)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.setProgressVisible(value)
        viewCommands.afterApply(command)
    }

    override fun showError(text: String) {
        val command = ShowErrorCommand(text)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.showError(text)
        viewCommands.afterApply(command)
    }

    override fun openDetails(newsId: Long) {
        val command = OpenDetailsCommand(newsId)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.openDetails(newsId)
        viewCommands.afterApply(command)
    }

    /**
     * AddToEndSingle keeps only the latest command of this type, so a recreated view gets the last
     * state and not the history.
     */
    inner class ShowStateCommand(val state: NewsView.State) :
        ViewCommand<NewsView>("showState", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) = view.showState(state)
    }

    inner class ShowNewsCommand(val items: List<News>) :
        ViewCommand<NewsView>("showNews", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) = view.showNews(items)
    }

    inner class SetProgressVisibleCommand(val value: Boolean) :
        ViewCommand<NewsView>("setProgressVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsView) = view.setProgressVisible(value)
    }

    /**
     * An error shows once; if no view is attached it waits in the queue and is dropped after its
     * first delivery.
     */
    inner class ShowErrorCommand(val text: String) :
        ViewCommand<NewsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewsView) = view.showError(text)
    }

    /**
     * Opening details is one-shot too, so a recreated screen does not navigate again.
     */
    inner class OpenDetailsCommand(val newsId: Long) :
        ViewCommand<NewsView>("openDetails", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewsView) = view.openDetails(newsId)
    }
}
