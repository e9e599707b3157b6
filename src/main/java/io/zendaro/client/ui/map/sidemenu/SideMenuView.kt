/*
 * Declares the commands the side menu presenter sends to its view, extending MvpView so Moxy can
 * keep a view state. State setters use AddToEndSingle, which keeps only the latest value per
 * method and reapplies it after the view reattaches. Navigation and one-off actions use
 * OneExecution, so screens are not reopened on reattach.
 */
package io.zendaro.client.ui.map.sidemenu

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface SideMenuView : MvpView {

    @AddToEndSingle
    fun setUserName(text: String)

    @AddToEndSingle
    fun setFooterText(text: String)

    @AddToEndSingle
    fun setProfileItemEnabled(enabled: Boolean)

    @AddToEndSingle
    fun setNewsEnabled(enabled: Boolean)

    @AddToEndSingle
    fun setSubscriptionsEnabled(enabled: Boolean)

    @AddToEndSingle
    fun setPackagesEnabled(enabled: Boolean)

    @AddToEndSingle
    fun setCertificatesEnabled(enabled: Boolean)

    @AddToEndSingle
    fun setSupportEnabled(enabled: Boolean)

    @AddToEndSingle
    fun setPackagesVisible(visible: Boolean)

    @AddToEndSingle
    fun setSubscriptionsVisible(visible: Boolean)

    @AddToEndSingle
    fun setMenuButtonBadgeVisible(visible: Boolean)

    @AddToEndSingle
    fun setNewsBadgeVisible(visible: Boolean)

    @AddToEndSingle
    fun setFacebookVisible(visible: Boolean)

    @AddToEndSingle
    fun setInstagramVisible(visible: Boolean)

    /**
     * Opening the drawer is a one-shot action, so a reattached view does not open it again.
     */
    @OneExecution
    fun openSideMenu()

    @OneExecution
    fun openInvite()

    @OneExecution
    fun openRideHistory()

    @OneExecution
    fun openNews()

    @OneExecution
    fun openPackages()

    @OneExecution
    fun openSubscriptions()

    @OneExecution
    fun showPromoScreen()

    @OneExecution
    fun openAccount()

    @OneExecution
    fun openHelp()

    @OneExecution
    fun openQuiz()

    @OneExecution
    fun showPaymentScreen()

    @OneExecution
    fun openWebLink(url: String)

    /**
     * pack is the package name of the app that should handle url first.
     */
    @OneExecution
    fun openExternalApp(url: String, pack: String)

    @OneExecution
    fun showSuccess(resId: Int)
}
