/*
 * Applies the map-banners view commands to the map fragment's layout binding. Visibility setters
 * toggle banners inside mapState, card setters write text fields, and news goes to the list
 * adapter. Only the web-link, news-details and deep-link commands navigate from here, each logging
 * first, while the other navigation commands throw. The binding, fragment and adapter must be set
 * before commands arrive, since each access uses !!.
 */
package io.zendaro.client.ui.map.banners

import androidx.lifecycle.LifecycleOwner
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentMapBinding
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.navigateToDeepLink
import io.zendaro.client.common.ext.openUrl
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.models.OnBoardingType
import io.zendaro.client.platform.DeepLink
import io.zendaro.client.ui.base.BaseViewBinder
import io.zendaro.client.ui.news.details.NewsDetailsFragmentArgs

class MapBannersViewBinder : BaseViewBinder<FragmentMapBinding, MapBannersPresenter>(),
    MapBannersView {

    /**
     * Set from outside this class and cleared in onDestroy; submitNews requires it to be non-null.
     */
    var adapter: NewsItem.Adapter? = null

    override fun setUnpaidBillsBannerVisible(visible: Boolean) {
        // The binding must be attached whenever a setter runs, otherwise the !! throws
        // NullPointerException.
        binding!!.mapState.unpaidBillsBanner.setVisible(visible)
    }

    override fun setNoPaymentBannerVisible(visible: Boolean) {
        binding!!.mapState.noPaymentBanner.setVisible(visible)
    }

    override fun setNewPromoBannerVisible(visible: Boolean) {
        binding!!.mapState.newPromoBanner.setVisible(visible)
    }

    override fun setNoLocationBannerVisible(visible: Boolean) {
        binding!!.mapState.noLocationBanner.setVisible(visible)
    }

    override fun setAppLockedBannerVisible(visible: Boolean) {
        binding!!.mapState.appLockedBanner.setVisible(visible)
    }

    override fun setHowToRideBannerVisible(visible: Boolean) {
        binding!!.mapState.howToRideBanner.setVisible(visible)
    }

    override fun setCardTitle(text: String) {
        binding!!.mapState.cardTitleText.text = text
    }

    override fun setCardSubtitle(text: String) {
        binding!!.mapState.cardSubtitleText.text = text
    }

    override fun setCardMessage(text: String) {
        binding!!.mapState.cardMessageText.text = text
    }

    override fun setCardAction(text: String) {
        binding!!.mapState.cardActionText.text = text
    }

    override fun submitNews(items: List<NewsItemViewModel>) {
        adapter!!.submitList(items)
    }

    override fun openAddPaymentCard() {
        // This binder does not perform the command: calling it throws RuntimeException, as do the
        // promo, unpaid-bill, onboarding and no-location commands below.
        throw RuntimeException("Implemented in MapFragment")
    }

    override fun showPaymentScreen() {
        throw RuntimeException("Implemented in MapFragment")
    }

    override fun showPromoScreen() {
        throw RuntimeException("Implemented in MapFragment")
    }

    override fun showUnpaidBillIssue() {
        throw RuntimeException("Implemented in MapFragment")
    }

    override fun openWebLink(url: String) {
        AppLog.logDebug("[MapBanners] Open web-link ($url)")
        // requireContext throws IllegalStateException when the fragment is no longer attached to a
        // context.
        fragment!!.requireContext().openUrl(url)
    }

    override fun openNewsDetails(newsId: Long) {
        AppLog.logDebug("[MapBanners] Open news details ($newsId)")
        // Only the news id identifies the item; title and description are passed as null.
        fragment!!.navigateSafe(R.id.newsDetailsFragment, NewsDetailsFragmentArgs(newsId = newsId, title = null, description = null).toBundle())
    }

    override fun openDeepLink(link: DeepLink) {
        AppLog.logDebug("[MapBanners] Open deep-link (${link.uri})")
        fragment!!.navigateToDeepLink(link)
    }

    override fun showOnBoarding(type: OnBoardingType, category: Scooter.Category?) {
        throw RuntimeException("Implemented in MapFragment")
    }

    override fun showNoLocationIssue() {
        throw RuntimeException("Implemented in MapFragment")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The adapter is dropped after the base cleanup, so a submitNews after destruction throws
        // instead of updating a stale list.
        super.onDestroy(owner)
        adapter = null
    }
}
