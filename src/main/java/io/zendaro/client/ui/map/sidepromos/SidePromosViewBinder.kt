/*
 * Implements the side promo view on the map fragment binding: visibility calls toggle the label
 * and the two banner roots, and the side view is the fragment's bottom drawer. binding must be set
 * before any command arrives, since each access uses !!.
 */
package io.zendaro.client.ui.map.sidepromos

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LifecycleOwner
import by.symezo.scooters.databinding.FragmentMapBinding
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.base.BaseViewBinder

/**
 * Applies promo state to the map fragment's binding!!.
 */
class SidePromosViewBinder : BaseViewBinder<FragmentMapBinding, SidePromosPresenter>(), SidePromosView {

    override fun setPromoSideLabelVisible(isVisible: Boolean) {
        binding!!.promoSideLabel.setVisible(isVisible)
    }

    override fun showPromoSideView() {
        AppLog.logDebug("[MapSidePromo] Show Promo side-view")
        // The drawer opens only while its start-edge lock mode is unlocked; a locked drawer makes
        // this command do nothing.
        if (binding!!.bottomDrawer.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED) {
            binding!!.bottomDrawer.open()
        }
    }

    override fun setPacksBannerVisible(isVisible: Boolean) {
        binding!!.sidePromos.packsBanner.root.setVisible(isVisible)
    }

    override fun openPackages() {
        // Stub! This method implemented in MapFragment!
        throw RuntimeException("Implemented in MapFragment")
    }

    override fun setSubscriptionsBannerVisible(isVisible: Boolean) {
        binding!!.sidePromos.subscriptionsBanner.root.setVisible(isVisible)
    }

    override fun openSubscriptions() {
        // Stub! This method implemented in MapFragment!
        throw RuntimeException("Implemented in MapFragment")
    }

    /**
     * Every start begins with the drawer closed, so a drawer left open before the fragment stopped
     * is not shown again.
     */
    override fun onStart(owner: LifecycleOwner) {
        val isOpen = binding!!.bottomDrawer.isOpen
        if (isOpen) {
            binding!!.bottomDrawer.closeDrawers()
        }
    }

}
