/*
 * Records each call a presenter makes on SubscriptionsView as a tagged command and forwards it to
 * whatever views are attached at that moment, so a view that attaches later can be brought up to
 * date by replaying the queue. Every override follows the same order: build the command, pass it
 * to viewCommands.beforeApply so its strategy can place it in the queue, return early when no view
 * is attached, otherwise call the same method on each attached view directly, then call
 * afterApply. The inner command classes hold the argument and a tag, and replay reaches the view
 * through their apply methods.
 */
package io.zendaro.client.ui.promo.subscriptions

import io.zendaro.client.data.network.dto.Promo
import io.zendaro.client.data.network.dto.PromoTemplate
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Implements the view interface itself, so a presenter can call it as if it were the view; the
 * views set and the viewCommands queue are inherited from MvpViewState.
 */
class `SubscriptionsView$$State` : MvpViewState<SubscriptionsView>(), SubscriptionsView {



    /**
     * The command is queued before the view check, so with no view attached the last visibility
     * still reaches the next view to attach. The early return skips afterApply, which leaves the
     * queue as beforeApply left it.
     */
    override fun setActiveSubsExpirationVisible(visible: Boolean) {
        val command = ActiveSubsExpirationVisibleCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()){
            return
        }
        for (view in views) {
            view.setActiveSubsExpirationVisible(visible)
        }

        viewCommands.afterApply(command)
    }




    /**
     * Uses AddToEndSingleStrategy under the tag activeSubsNextPayVisible. Calling this with true
     * and then with false leaves only the false command queued, so a newly attached view receives
     * just the latest value.
     */
    override fun setActiveSubsNextPayVisible(visible: Boolean) {
        val command = ActiveSubsNextPayVisibleCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()){
            return
        }
        for (view in views) {
            view.setActiveSubsNextPayVisible(visible)
        }

        viewCommands.afterApply(command)
    }


    /**
     * The price arrives already as a String and nothing here formats or checks it. An empty string
     * is queued and forwarded like any other value.
     */
    override fun setActiveSubsNextPayPrice(price: String) {
        val command = ActiveSubsNextPayPriceCommand(price)
        viewCommands.beforeApply(command)

        if (hasNotView()){
            return
        }
        for (view in views) {
            view.setActiveSubsNextPayPrice(price)
        }

        viewCommands.afterApply(command)
    }




    /**
     * Only the latest State survives in the queue under the tag state. It replaces an earlier
     * setState command but none of the visibility commands, because each of those has its own tag.
     */
    override fun setState(state: SubscriptionsView.State) {
        val command = StateCommand(state)
        viewCommands.beforeApply(command)

        if (hasNotView()){
            return
        }
        for (view in views) {
            view.setState(state)
        }

        viewCommands.afterApply(command)
    }






















    /**
     * The command stores the list reference it is given and makes no copy. A caller that later
     * mutates the same list therefore changes what a replay shows.
     */
    override fun setActiveSubsDescriptions(descriptions: List<String>) {
        val command = ActiveSubsDescriptionsCommand(descriptions)
        viewCommands.beforeApply(command)

        if (hasNotView()){
            return
        }
        for (view in views) {
            view.setActiveSubsDescriptions(descriptions)
        }

        viewCommands.afterApply(command)
    }




    /**
     * Terms text is queued under templateFreeProlongTerms, so it is independent of its visibility
     * flag, and each survives the other's updates.
     */
    override fun setTemplateFreeProlongTerms(terms: String) {
        val command = TemplateFreeProlongTermsCommand(terms)
        viewCommands.beforeApply(command)

        if (hasNotView()){
            return
        }
        for (view in views) {
            view.setTemplateFreeProlongTerms(terms)
        }

        viewCommands.afterApply(command)
    }




    /**
     * An empty list is queued and forwarded like any other, replacing the previous templateList
     * command rather than being skipped.
     */
    override fun setTemplateList(templates: List<SubscriptionsView.SubsTemplate>) {
        val command = TemplateListCommand(templates)
        viewCommands.beforeApply(command)

        if (hasNotView()){
            return
        }
        for (view in views) {
            view.setTemplateList(templates)
        }

        viewCommands.afterApply(command)
    }




    /**
     * No range is enforced on progress here; the Float is stored and forwarded exactly as
     * received.
     */
    override fun setActiveSubsFreeProlongProgress(progress: Float) {
        val command = ActiveSubsFreeProlongProgressCommand(progress)
        viewCommands.beforeApply(command)

        if (hasNotView()){
            return
        }
        for (view in views) {
            view.setActiveSubsFreeProlongProgress(progress)
        }

        viewCommands.afterApply(command)
    }





    /**
     * Uses a different tag from setActiveSubsDescriptions, so the template list and the
     * active-subscription list are each kept in the queue without replacing one another.
     */
    override fun setTemplateDescriptions(descriptions: List<String>) {
        val command = TemplateDescriptionsCommand(descriptions)
        viewCommands.beforeApply(command)

        if (hasNotView()){
            return
        }
        for (view in views) {
            view.setTemplateDescriptions(descriptions)
        }

        viewCommands.afterApply(command)
    }




    /**
     * OneExecutionStateStrategy applies here. With a view attached, the confirmation runs once and
     * afterApply removes it, so a later view does not reopen it. With no view attached, the return
     * skips afterApply, so the command stays queued and runs once when a view attaches.
     */
    override fun openBuyConfirmation(template: PromoTemplate) {
        val command = OpenBuyConfirmationCommand(template)
        viewCommands.beforeApply(command)

        if (hasNotView()){
            return
        }
        for (view in views) {
            view.openBuyConfirmation(template)
        }

        viewCommands.afterApply(command)
    }









    /**
     * Latest-value-wins under templateFreeProlongTermsVisible, the same rule as the other
     * visibility setters.
     */
    override fun setTemplateFreeProlongTermsVisible(visible: Boolean) {
        val command = TemplateFreeProlongTermsVisibleCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()){
            return
        }
        for (view in views) {
            view.setTemplateFreeProlongTermsVisible(visible)
        }

        viewCommands.afterApply(command)
    }





    /**
     * Shown and hidden state of the free-prolong block is replayed separately from its text,
     * activation flag and progress, which have their own tags.
     */
    override fun setActiveSubsFreeProlongVisible(visible: Boolean) {
        val command = ActiveSubsFreeProlongVisibleCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()){
            return
        }
        for (view in views) {
            view.setActiveSubsFreeProlongVisible(visible)
        }

        viewCommands.afterApply(command)
    }




    /**
     * One-execution commands are not deduplicated by tag. Two showError calls made while no view
     * is attached both stay queued, so the next view shows both messages in call order.
     */
    override fun showError(message: String) {
        val command = ShowErrorCommand(message)
        viewCommands.beforeApply(command)

        if (hasNotView()){
            return
        }
        for (view in views) {
            view.showError(message)
        }

        viewCommands.afterApply(command)
    }





    /**
     * Progress and content visibility use separate tags, so both last values are replayed, and a
     * view can end up with both visible if the presenter set both to true.
     */
    override fun setProgressVisible(visible: Boolean) {
        val command = ProgressVisibleCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()){
            return
        }
        for (view in views) {
            view.setProgressVisible(visible)
        }

        viewCommands.afterApply(command)
    }




    /**
     * Latest text wins under activeSubsExpirationText, kept apart from the expiration visibility
     * flag.
     */
    override fun setActiveSubsExpirationText(text: String) {
        val command = ActiveSubsExpirationTextCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()){
            return
        }
        for (view in views) {
            view.setActiveSubsExpirationText(text)
        }

        viewCommands.afterApply(command)
    }




    /**
     * The Boolean is forwarded unchanged; the queue keeps only the last one under
     * activeSubsFreeProlongTextActivated.
     */
    override fun setActiveSubsFreeProlongTextActivated(textActivated: Boolean) {
        val command = ActiveSubsFreeProlongTextActivatedCommand(textActivated)
        viewCommands.beforeApply(command)

        if (hasNotView()){
            return
        }
        for (view in views) {
            view.setActiveSubsFreeProlongTextActivated(textActivated)
        }

        viewCommands.afterApply(command)
    }




    /**
     * The date is already a String at this point; it is queued under activeSubsNextPayDate,
     * separate from the price.
     */
    override fun setActiveSubsNextPayDate(date: String) {
        val command = ActiveSubsNextPayDateCommand(date)
        viewCommands.beforeApply(command)

        if (hasNotView()){
            return
        }
        for (view in views) {
            view.setActiveSubsNextPayDate(date)
        }

        viewCommands.afterApply(command)
    }




    /**
     * Unlike the other methods, the tag and strategy are supplied here at construction rather than
     * fixed in the command class. OneExecutionStateStrategy makes this a run-once action, queued
     * until a view is attached.
     */
    override fun openAddCard() {
        val command = OpenAddCardCommand("openAddCard", OneExecutionStateStrategy::class.java)
        viewCommands.beforeApply(command)

        if (hasNotView()){
            return
        }
        for (view in views) {
            view.openAddCard()
        }

        viewCommands.afterApply(command)
    }







    /**
     * Latest text wins under activeSubsFreeProlongText.
     */
    override fun setActiveSubsFreeProlongText(text: String) {
        val command = ActiveSubsFreeProlongTextCommand(text)
        viewCommands.beforeApply(command)

        if (hasNotView()){
            return
        }
        for (view in views) {
            view.setActiveSubsFreeProlongText(text)
        }

        viewCommands.afterApply(command)
    }








    /**
     * The cancel control's visibility is replayed as its last value under cancelSubsVisible.
     */
    override fun setCancelSubsVisible(visible: Boolean) {
        val command = CancelSubsVisibleCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()){
            return
        }
        for (view in views) {
            view.setCancelSubsVisible(visible)
        }

        viewCommands.afterApply(command)
    }



    /**
     * Run once, like the other open actions. If no view is attached the command waits in the queue
     * together with the Promo it was given.
     */
    override fun openCancelConfirmation(promo: Promo) {
        val command = OpenCancelConfirmationCommand(promo)
        viewCommands.beforeApply(command)

        if (hasNotView()){
            return
        }
        for (view in views) {
            view.openCancelConfirmation(promo)
        }

        viewCommands.afterApply(command)
    }





    /**
     * Latest value wins under contentVisible.
     */
    override fun setContentVisible(visible: Boolean) {
        val command = ContentVisibleCommand(visible)
        viewCommands.beforeApply(command)

        if (hasNotView()){
            return
        }
        for (view in views) {
            view.setContentVisible(visible)
        }

        viewCommands.afterApply(command)
    }

    /**
     * Command classes are what the queue replays onto a newly attached view. The tag string is
     * what AddToEndSingleStrategy compares to drop an older command of the same kind.
     */
    inner class ContentVisibleCommand(val visible: Boolean) : ViewCommand<SubscriptionsView>("contentVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SubscriptionsView) {
            view.setContentVisible(visible)
        }
    }

    /**
     * Tag progressVisible, last value kept.
     */
    inner class ProgressVisibleCommand(val visible: Boolean) : ViewCommand<SubscriptionsView>("progressVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SubscriptionsView) {
            view.setProgressVisible(visible)
        }
    }

    /**
     * Holds the State object as given and applies it on replay.
     */
    inner class StateCommand(val state: SubscriptionsView.State) : ViewCommand<SubscriptionsView>("state", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SubscriptionsView) {
            view.setState(state)
        }
    }

    inner class ActiveSubsNextPayVisibleCommand(val visible: Boolean) : ViewCommand<SubscriptionsView>("activeSubsNextPayVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SubscriptionsView) {
            view.setActiveSubsNextPayVisible(visible)
        }
    }

    /**
     * Replays the stored date String.
     */
    inner class ActiveSubsNextPayDateCommand(val date: String) : ViewCommand<SubscriptionsView>("activeSubsNextPayDate", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SubscriptionsView) {
            view.setActiveSubsNextPayDate(date)
        }
    }

    inner class ActiveSubsNextPayPriceCommand(val price: String) : ViewCommand<SubscriptionsView>("activeSubsNextPayPrice", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SubscriptionsView) {
            view.setActiveSubsNextPayPrice(price)
        }
    }

    inner class ActiveSubsExpirationVisibleCommand(val visible: Boolean) : ViewCommand<SubscriptionsView>("activeSubsExpirationVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SubscriptionsView) {
            view.setActiveSubsExpirationVisible(visible)
        }
    }

    inner class ActiveSubsExpirationTextCommand(val text: String) : ViewCommand<SubscriptionsView>("activeSubsExpirationText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SubscriptionsView) {
            view.setActiveSubsExpirationText(text)
        }
    }

    /**
     * Holds the descriptions list reference used at replay time.
     */
    inner class ActiveSubsDescriptionsCommand(val descriptions: List<String>) : ViewCommand<SubscriptionsView>("activeSubsDescriptions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SubscriptionsView) {
            view.setActiveSubsDescriptions(descriptions)
        }
    }

    inner class ActiveSubsFreeProlongVisibleCommand(val visible: Boolean) : ViewCommand<SubscriptionsView>("activeSubsFreeProlongVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SubscriptionsView) {
            view.setActiveSubsFreeProlongVisible(visible)
        }
    }

    inner class ActiveSubsFreeProlongTextActivatedCommand(val textActivated: Boolean) : ViewCommand<SubscriptionsView>("activeSubsFreeProlongTextActivated", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SubscriptionsView) {
            view.setActiveSubsFreeProlongTextActivated(textActivated)
        }
    }

    inner class ActiveSubsFreeProlongTextCommand(val text: String) : ViewCommand<SubscriptionsView>("activeSubsFreeProlongText", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SubscriptionsView) {
            view.setActiveSubsFreeProlongText(text)
        }
    }

    /**
     * Replays the stored Float without adjustment.
     */
    inner class ActiveSubsFreeProlongProgressCommand(val progress: Float) : ViewCommand<SubscriptionsView>("activeSubsFreeProlongProgress", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SubscriptionsView) {
            view.setActiveSubsFreeProlongProgress(progress)
        }
    }

    inner class CancelSubsVisibleCommand(val visible: Boolean) : ViewCommand<SubscriptionsView>("cancelSubsVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SubscriptionsView) {
            view.setCancelSubsVisible(visible)
        }
    }

    /**
     * Holds the template list reference; replay passes the same list back to the view.
     */
    inner class TemplateListCommand(val templates: List<SubscriptionsView.SubsTemplate>) : ViewCommand<SubscriptionsView>("templateList", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SubscriptionsView) {
            view.setTemplateList(templates)
        }
    }

    inner class TemplateDescriptionsCommand(val descriptions: List<String>) : ViewCommand<SubscriptionsView>("templateDescriptions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SubscriptionsView) {
            view.setTemplateDescriptions(descriptions)
        }
    }

    inner class TemplateFreeProlongTermsVisibleCommand(val visible: Boolean) : ViewCommand<SubscriptionsView>("templateFreeProlongTermsVisible", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SubscriptionsView) {
            view.setTemplateFreeProlongTermsVisible(visible)
        }
    }

    inner class TemplateFreeProlongTermsCommand(val terms: String) : ViewCommand<SubscriptionsView>("templateFreeProlongTerms", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SubscriptionsView) {
            view.setTemplateFreeProlongTerms(terms)
        }
    }

    /**
     * Carries the message for a single showing, after which afterApply drops it from the queue.
     */
    inner class ShowErrorCommand(val message: String) : ViewCommand<SubscriptionsView>("showError", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SubscriptionsView) {
            view.showError(message)
        }
    }

    /**
     * Keeps the PromoTemplate until it has been applied once.
     */
    inner class OpenBuyConfirmationCommand(val template: PromoTemplate) : ViewCommand<SubscriptionsView>("openBuyConfirmation", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SubscriptionsView) {
            view.openBuyConfirmation(template)
        }
    }

    /**
     * Keeps the Promo until it has been applied once.
     */
    inner class OpenCancelConfirmationCommand(val promo: Promo) : ViewCommand<SubscriptionsView>("openCancelConfirmation", OneExecutionStateStrategy::class.java) {
        override fun apply(view: SubscriptionsView) {
            view.openCancelConfirmation(promo)
        }
    }

    /**
     * Takes its tag and strategy as constructor parameters, so behavior depends on what the caller
     * passes; openAddCard passes openAddCard and OneExecutionStateStrategy.
     */
    inner class OpenAddCardCommand(tag: String, strategy: Class<out StateStrategy>) : ViewCommand<SubscriptionsView>(tag, strategy){
        override fun apply(view: SubscriptionsView) {
            view.openAddCard()
        }
    }

}
