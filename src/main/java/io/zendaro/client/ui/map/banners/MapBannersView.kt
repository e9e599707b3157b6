/*
 * Declares the commands the map-banners presenter sends to its view. They are split by Moxy
 * strategy, so banner state survives view recreation while navigation runs only once.
 */
package io.zendaro.client.ui.map.banners

import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.models.OnBoardingType
import io.zendaro.client.platform.DeepLink
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface MapBannersView : MvpView {

    /**
     * AddToEndSingle keeps only the latest call of each of these commands in the view state and
     * replays it when a view attaches, so banner visibility, card texts and the news list are
     * restored after recreation.
     */
    @AddToEndSingle
    fun setUnpaidBillsBannerVisible(visible: Boolean)

    @AddToEndSingle
    fun setNoPaymentBannerVisible(visible: Boolean)

    @AddToEndSingle
    fun setNewPromoBannerVisible(visible: Boolean)

    @AddToEndSingle
    fun setNoLocationBannerVisible(visible: Boolean)

    @AddToEndSingle
    fun setAppLockedBannerVisible(visible: Boolean)

    @AddToEndSingle
    fun setHowToRideBannerVisible(visible: Boolean)

    @AddToEndSingle
    fun setCardTitle(text: String)

    @AddToEndSingle
    fun setCardSubtitle(text: String)

    @AddToEndSingle
    fun setCardMessage(text: String)

    @AddToEndSingle
    fun setCardAction(text: String)

    @AddToEndSingle
    fun submitNews(items: List<NewsItemViewModel>)

    /**
     * OneExecution commands run once on the attached view and are not replayed, so a recreated
     * view does not reopen a screen or link.
     */
    @OneExecution
    fun openAddPaymentCard()

    @OneExecution
    fun showPaymentScreen()

    @OneExecution
    fun showPromoScreen()

    @OneExecution
    fun showUnpaidBillIssue()

    @OneExecution
    fun openWebLink(url: String)

    @OneExecution
    fun openNewsDetails(newsId: Long)

    @OneExecution
    fun openDeepLink(link: DeepLink)

    @OneExecution
    fun showOnBoarding(type: OnBoardingType, category: Scooter.Category?)

    @OneExecution
    fun showNoLocationIssue()

}
