/*
 * Declares the commands a presenter sends to the certificates screen through Moxy; the annotation
 * on each method decides how the view state keeps that call for views that attach later.
 */
package io.zendaro.client.ui.promo.certificates

import io.zendaro.client.data.network.dto.NewsBanner
import io.zendaro.client.data.network.dto.Promo
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface CertificatesView : MvpView {
    /**
     * OneExecution calls are delivered once and then dropped, so errors, links and navigation do
     * not repeat after the screen is rebuilt.
     */
    @OneExecution
    fun showError(message: String)

    /**
     * AddToEndSingle keeps only the newest call of this kind and replays it to a newly attached
     * view.
     */
    @AddToEndSingle
    fun setProgressVisible(visible: Boolean)

    @OneExecution
    fun openWebLink(url: String)

    @AddToEndSingle
    fun setKeyboardVisible(visible: Boolean)

    @OneExecution
    fun openInvite()

    @AddToEndSingle
    fun setPromoGiftVisible(visible: Boolean)

    @AddToEndSingle
    fun setDescriptionVisible(visible: Boolean)

    @AddToEndSingle
    fun showPromos(promos: List<Promo>)

    @OneExecution
    fun showActivateSuccess()

    @AddToEndSingle
    fun showNewsBanners(banners: List<NewsBanner>)

    @AddToEndSingle
    fun setNewsBannersVisible(visible: Boolean)

    @OneExecution
    fun clearPromoCode()
}
