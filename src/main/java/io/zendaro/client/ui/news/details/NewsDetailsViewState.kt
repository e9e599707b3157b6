/*
 * Queues every view command and forwards it to the news-details views currently attached, using
 * Moxy's strategy for that command. Each interface method follows the same steps. It builds a
 * ViewCommand and passes it to viewCommands.beforeApply so the strategy can queue it. It then
 * calls every attached view directly, and finally calls afterApply. AddToEndSingle commands keep
 * only their newest instance, so a reattached view gets the last title, description, image and
 * visibility flags. OneExecution commands (error, links, going back) stay queued only until one
 * view has run them.
 */
package io.zendaro.client.ui.news.details

import io.zendaro.client.platform.DeepLink
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Implements NewsDetailsView itself, so a presenter can talk to it as if it were the view, whether
 * or not a real view is attached.
 */
class NewsDetailsViewState : MvpViewState<NewsDetailsView>(), NewsDetailsView {

    /**
     * AddToEndSingle leaves one TitleCommand in the queue, the newest, so a view attached later
     * shows only the latest title.
     */
    inner class TitleCommand(val title: String) : ViewCommand<NewsDetailsView>("title", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsDetailsView) {
            view.setTitle(title)
        }
    }

    /**
     * Example: with no view attached, setTitle("A") then setTitle("B") queues only B's command, so
     * attaching a view calls view.setTitle("B") exactly once.
     */
    override fun setTitle(title: String) {
        val titleCommand = TitleCommand(title)

        // beforeApply must run before the early return so the command is queued even when nothing
        // is attached to receive it.
        viewCommands.beforeApply(titleCommand)
        // With no view attached, afterApply is skipped. A queued OneExecution command therefore
        // survives until the next view attaches and runs it.
        if (hasNotView()) return
        views.forEach { view ->
            view.setTitle(title)
        }
        // afterApply lets the strategy act once the views have run the command. For OneExecution
        // strategies this removes it from the queue.
        viewCommands.afterApply(titleCommand)
    }

    inner class DescriptionCommand(val description: String) : ViewCommand<NewsDetailsView>("description", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsDetailsView) {
            view.setDescription(description)
        }
    }

    override fun setDescription(description: String) {
        val descCommand = DescriptionCommand(description)

        viewCommands.beforeApply(descCommand)
        if (hasNotView()) return
        views.forEach { view ->
            view.setDescription(description)
        }
        viewCommands.afterApply(descCommand)
    }

    inner class ImageCommand(val imageUrl: String) : ViewCommand<NewsDetailsView>("image", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsDetailsView) {
            view.showImage(imageUrl)
        }
    }

    override fun showImage(imageUrl: String) {
        val imgCommand = ImageCommand(imageUrl)

        viewCommands.beforeApply(imgCommand)
        if (hasNotView()) return
        views.forEach { view ->
            view.showImage(imageUrl)
        }
        viewCommands.afterApply(imgCommand)
    }

    /**
     * Visibility flags follow the same keep-latest rule, so a reattached view gets only the last
     * true or false.
     */
    inner class LinkVisibleCommand(val linkVisible: Boolean) : ViewCommand<NewsDetailsView>("linkVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsDetailsView) {
            view.setLinkVisible(linkVisible)
        }
    }

    override fun setLinkVisible(visible: Boolean) {
        val linkVisibleCommand = LinkVisibleCommand(visible)

        viewCommands.beforeApply(linkVisibleCommand)
        if (hasNotView()) return
        views.forEach { view ->
            view.setLinkVisible(visible)
        }
        viewCommands.afterApply(linkVisibleCommand)
    }

    /**
     * The newest progress flag survives reattach. Without it, a view recreated during loading
     * would not know whether to show the spinner.
     */
    inner class ProgressVisibleCommand(val progressVisible: Boolean) : ViewCommand<NewsDetailsView>("progressVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: NewsDetailsView) {
            view.setProgressVisible(progressVisible)
        }
    }

    override fun setProgressVisible(visible: Boolean) {
        val progressVisibleCommand = ProgressVisibleCommand(visible)

        viewCommands.beforeApply(progressVisibleCommand)
        if (hasNotView()) return
        views.forEach { view ->
            view.setProgressVisible(visible)
        }
        viewCommands.afterApply(progressVisibleCommand)
    }

    /**
     * OneExecution means an error is not shown again after reattach.
     */
    inner class ShowErrorCommand(val errorMessage: String) : ViewCommand<NewsDetailsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewsDetailsView) {
            view.showError(errorMessage)
        }
    }

    override fun showError(message: String) {
        val showErrorCommand = ShowErrorCommand(message)

        viewCommands.beforeApply(showErrorCommand)
        if (hasNotView()) return
        views.forEach { view ->
            view.showError(message)
        }
        viewCommands.afterApply(showErrorCommand)
    }

    /**
     * A web link opens once. A view recreated afterwards does not open it again, but a link issued
     * while detached opens on the next attach.
     */
    inner class OpenWebLinkCommand(val webLink: String) : ViewCommand<NewsDetailsView>("openWebLink", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewsDetailsView) {
            view.openWebLink(webLink)
        }
    }

    override fun openWebLink(webLink: String) {
        val openWebLinkCommand = OpenWebLinkCommand(webLink)

        viewCommands.beforeApply(openWebLinkCommand)
        if (hasNotView()) return
        views.forEach { view ->
            view.openWebLink(webLink)
        }
        viewCommands.afterApply(openWebLinkCommand)
    }

    /**
     * Same one-shot rule as OpenWebLinkCommand, carrying a DeepLink object instead of a URL
     * string.
     */
    inner class OpenDeepLinkCommand(val deepLink: DeepLink) : ViewCommand<NewsDetailsView>("openDeepLink", OneExecutionStateStrategy::class.java) {
        override fun apply(view: NewsDetailsView) {
            view.openDeepLink(deepLink)
        }
    }

    override fun openDeepLink(deepLink: DeepLink) {
        val openDeepLinkCommand = OpenDeepLinkCommand(deepLink)

        viewCommands.beforeApply(openDeepLinkCommand)
        if (hasNotView()) return
        views.forEach { view ->
            view.openDeepLink(deepLink)
        }
        viewCommands.afterApply(openDeepLinkCommand)
    }

    /**
     * Unlike the other commands, tag and strategy are constructor parameters rather than fixed in
     * the class declaration.
     */
    inner class GoBackCommand(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<NewsDetailsView>(tag, strategy) {
        override fun apply(view: NewsDetailsView) {
            view.goBack()
        }
    }

    override fun goBack() {
        // Going back is one-shot, so a view recreated after navigating back is not sent back a
        // second time.
        val goBackCommand = GoBackCommand("goBack", OneExecutionStateStrategy::class.java)

        viewCommands.beforeApply(goBackCommand)
        if (hasNotView()) return
        views.forEach { view ->
            view.goBack()
        }
        viewCommands.afterApply(goBackCommand)
    }


}
