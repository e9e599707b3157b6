/*
 * The calls the packages screen takes from its presenter. Texts, lists, state and progress keep
 * their latest value when the view is recreated. Errors and opening the buy confirmation or the
 * add-card screen run once.
 */
package io.zendaro.client.ui.promo.packages

import io.zendaro.client.data.network.dto.PromoTemplate
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The packages screen: the active package, or the templates on sale, or nothing to buy.
 */
interface PackagesView : MvpView {

    /**
     * Unlike the other text setters, title accepts null.
     */
    @AddToEndSingle
    fun title(title: String?)

    @AddToEndSingle
    fun state(state: State)

    @AddToEndSingle
    fun progressVisible(visible: Boolean)

    @AddToEndSingle
    fun templateList(templates: List<PackageTemplateList.PackTemplateItem>)

    @AddToEndSingle
    fun templateIndicatorVisible(visible: Boolean)

    @AddToEndSingle
    fun templatePrice(price: String)

    @AddToEndSingle
    fun activePackTitle(title: String)

    @AddToEndSingle
    fun activePackExpireDate(date: String)

    @AddToEndSingle
    fun activePackExpireTime(time: String)

    @AddToEndSingle
    fun activePackMinutesLeft(minutesLeft: String)

    @OneExecution
    fun showError(error: String)

    @OneExecution
    fun openBuyConfirmation(template: PromoTemplate)

    @OneExecution
    fun openAddCard()

    /** In the order of the screen's animator children. */
    enum class State { Active, ToBuy, Empty }
}
