/*
 * Carries out the side menu commands against the map screen's FragmentMapBinding, where the menu
 * lives inside a drawer. Setters write text, enabled flags and visibility to items under
 * binding.sideMenu, plus one badge outside it. Open commands log and then navigate through the
 * host fragment, while external links start intents. binding and fragment are read with !!, so
 * each command throws if it arrives while the one it uses is unset.
 */
package io.zendaro.client.ui.map.sidemenu

import android.content.Intent
import android.net.Uri
import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LifecycleOwner
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentMapBinding
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.openUrl
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.ext.startActivitySafe
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.base.BaseViewBinder

class SideMenuViewBinder : BaseViewBinder<FragmentMapBinding, SideMenuPresenter>(), SideMenuView {

    override fun setUserName(text: String) {
        binding!!.sideMenu.userName.text = text
    }

    override fun setFooterText(text: String) {
        binding!!.sideMenu.footer.text = text
    }

    override fun setProfileItemEnabled(enabled: Boolean) {
        binding!!.sideMenu.accountItem.isEnabled = enabled
    }

    override fun setNewsEnabled(enabled: Boolean) {
        binding!!.sideMenu.newsItem.isEnabled = enabled
    }

    override fun setSubscriptionsEnabled(enabled: Boolean) {
        // Subscription commands drive promosItem, both here and in setSubscriptionsVisible.
        binding!!.sideMenu.promosItem.isEnabled = enabled
    }

    override fun setPackagesEnabled(enabled: Boolean) {
        binding!!.sideMenu.packagesItem.isEnabled = enabled
    }

    override fun setCertificatesEnabled(enabled: Boolean) {
        binding!!.sideMenu.certificatesItem.isEnabled = enabled
    }

    override fun setSupportEnabled(enabled: Boolean) {
        binding!!.sideMenu.supportItem.isEnabled = enabled
    }

    override fun setPackagesVisible(visible: Boolean) {
        binding!!.sideMenu.packagesItem.setVisible(visible)
    }

    override fun setSubscriptionsVisible(visible: Boolean) {
        binding!!.sideMenu.promosItem.setVisible(visible)
    }

    override fun setMenuButtonBadgeVisible(visible: Boolean) {
        // menuButtonBadge belongs to the map layout itself, not to sideMenu.
        binding!!.menuButtonBadge.setVisible(visible)
    }

    override fun setNewsBadgeVisible(visible: Boolean) {
        binding!!.sideMenu.itemNewsBadge.setVisible(visible)
    }

    override fun setFacebookVisible(visible: Boolean) {
        binding!!.sideMenu.facebookButton.setVisible(visible)
    }

    override fun setInstagramVisible(visible: Boolean) {
        binding!!.sideMenu.instagramButton.setVisible(visible)
    }

    override fun openSideMenu() {
        AppLog.logDebug("[MapSideMenu] Show side menu")
        // The drawer opens only when its start edge is unlocked. In any locked mode the request is
        // logged and then ignored, so a locked drawer cannot be opened by the presenter.
        if (binding!!.sideDrawer.getDrawerLockMode(Gravity.START) == DrawerLayout.LOCK_MODE_UNLOCKED) {
            binding!!.sideDrawer.open()
        }
    }

    override fun openInvite() {
        AppLog.logDebug("[MapSideMenu] Open 'Invite' screen")
        // Navigates by action id with no argument bundle. Every open-screen command follows this
        // pattern except showPaymentScreen.
        fragment!!.navigateSafe(R.id.action_to_INVITE_fragment, null)
    }

    override fun openRideHistory() {
        AppLog.logDebug("[MapSideMenu] Open 'Ride History' screen")
        fragment!!.navigateSafe(R.id.action_to_HISTORY_fragment, null)
    }

    override fun openNews() {
        AppLog.logDebug("[MapSideMenu] Open 'News' screen")
        fragment!!.navigateSafe(R.id.action_to_NEWS_fragment, null)
    }

    override fun openPackages() {
        AppLog.logDebug("[MapSideMenu] Open 'Packages' screen")
        fragment!!.navigateSafe(R.id.action_to_PACKAGE_fragment, null)
    }

    override fun openSubscriptions() {
        AppLog.logDebug("[MapSideMenu] Open 'Subscriptions' screen")
        fragment!!.navigateSafe(R.id.action_to_PASS_fragment, null)
    }

    override fun showPromoScreen() {
        AppLog.logDebug("[MapSideMenu] Open 'Certificates' screen")
        // Despite the name, this navigates to the certificates destination.
        fragment!!.navigateSafe(R.id.action_to_CERTIFICATES_fragment, null)
    }

    override fun openAccount() {
        AppLog.logDebug("[MapSideMenu] Open 'Account' screen")
        fragment!!.navigateSafe(R.id.action_to_ACCOUNT_fragment, null)
    }

    override fun openHelp() {
        AppLog.logDebug("[MapSideMenu] Open 'Help' screen")
        fragment!!.navigateSafe(R.id.action_to_HELP_fragment, null)
    }

    override fun openQuiz() {
        AppLog.logDebug("[MapSideMenu] Open 'Quiz' screen")
        fragment!!.navigateSafe(R.id.action_to_QUIZ_fragment, null)
    }

    override fun showPaymentScreen() {
        AppLog.logDebug("[MapSideMenu] Open 'Payment' screen")
        // Uses the payment destination id directly instead of an action id.
        fragment!!.navigateSafe(R.id.paymentFragment, null)
    }

    override fun openWebLink(url: String) {
        AppLog.logDebug("[MapSideMenu] Open web-link ($url)")
        // requireContext throws if the fragment is not attached to a context.
        fragment!!.requireContext().openUrl(url)
    }

    override fun openExternalApp(url: String, pack: String) {
        AppLog.logDebug("[MapSideMenu] Open app ($url)")
        // The intent is first restricted to pack so the named app handles url. If
        // startActivitySafe returns false, the package is cleared so any app that handles
        // ACTION_VIEW for url can open it instead. For example, if the app named by pack is not
        // installed, the second attempt lets the system pick another handler. If that attempt also
        // fails, its result is ignored.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.setPackage(pack)
        if (!fragment!!.startActivitySafe(intent)) {
            intent.setPackage(null)
            fragment!!.startActivitySafe(intent)
        }
    }

    override fun showSuccess(resId: Int) {
        // to parent (Map Fragment)
        throw RuntimeException("Implemented in MapFragment")
    }

    /**
     * Each time the observed lifecycle starts, an open drawer is closed. Coming back to the map,
     * for example from a screen opened through the menu, therefore shows it without the menu.
     */
    override fun onStart(owner: LifecycleOwner) {
        if (binding!!.sideDrawer.isDrawerOpen(Gravity.START)) {
            binding!!.sideDrawer.closeDrawers()
        }
    }
}
