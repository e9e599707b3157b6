/*
 * Declares the commands a presenter sends to the subscriptions screen through its Moxy view state.
 * Each @AddToEndSingle setter keeps only its latest call in the state, so a view that is recreated
 * or attaches later gets the last visibility, text, list and switcher state. The @OneExecution
 * commands for errors and navigation are applied once and not replayed afterward. The
 * active-subscription and template setters fill the two children that setState switches between.
 */
package io.zendaro.client.ui.promo.subscriptions

import io.zendaro.client.data.network.dto.Promo
import io.zendaro.client.data.network.dto.PromoTemplate
import io.zendaro.client.models.PromoTemplateId
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The subscriptions screen: the plans to choose from, or the user's current subscription.
 */
interface SubscriptionsView : MvpView {

    @AddToEndSingle
    fun setContentVisible(visible: Boolean)

    @AddToEndSingle
    fun setProgressVisible(visible: Boolean)

    /**
     * Picks the switcher child by the enum's order: Templates shows the plan list, ActiveSubs the
     * current subscription.
     */
    @AddToEndSingle
    fun setState(state: State)

    @AddToEndSingle
    fun setActiveSubsNextPayVisible(visible: Boolean)

    @AddToEndSingle
    fun setActiveSubsNextPayDate(date: String)

    @AddToEndSingle
    fun setActiveSubsNextPayPrice(price: String)

    @AddToEndSingle
    fun setActiveSubsExpirationVisible(visible: Boolean)

    @AddToEndSingle
    fun setActiveSubsExpirationText(text: String)

    @AddToEndSingle
    fun setActiveSubsDescriptions(descriptions: List<String>)

    @AddToEndSingle
    fun setActiveSubsFreeProlongVisible(visible: Boolean)

    @AddToEndSingle
    fun setActiveSubsFreeProlongTextActivated(textActivated: Boolean)

    @AddToEndSingle
    fun setActiveSubsFreeProlongText(text: String)

    @AddToEndSingle
    fun setActiveSubsFreeProlongProgress(progress: Float)

    @AddToEndSingle
    fun setCancelSubsVisible(visible: Boolean)

    @AddToEndSingle
    fun setTemplateList(templates: List<SubsTemplate>)

    @AddToEndSingle
    fun setTemplateDescriptions(descriptions: List<String>)

    @AddToEndSingle
    fun setTemplateFreeProlongTermsVisible(visible: Boolean)

    @AddToEndSingle
    fun setTemplateFreeProlongTerms(terms: String)

    /**
     * Runs once, so a rotated screen neither shows the error again nor reopens a dialog or screen;
     * the same holds for the three openers below.
     */
    @OneExecution
    fun showError(message: String)

    @OneExecution
    fun openBuyConfirmation(template: PromoTemplate)

    @OneExecution
    fun openAddCard()

    @OneExecution
    fun openCancelConfirmation(promo: Promo)

    /** In the order of the screen's state switcher children. */
    enum class State { Templates, ActiveSubs }

    /** A plan card: its duration title, formatted price and whether it is the one chosen. */
    data class SubsTemplate(
        val id: PromoTemplateId,
        val duration: String,
        val price: String,
        val isSelected: Boolean,
    )
}
