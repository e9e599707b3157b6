/*
 * Applies radar presenter commands to the map fragment's binding and context. It toggles the
 * bottom sheet's activated state and the timer's visibility, writes the countdown text, starts the
 * radar service and navigates to the radar screen.
 */
package io.zendaro.client.ui.map.radar

import android.content.Intent
import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentMapBinding
import io.zendaro.client.common.ext.navigateSafe
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.platform.service.RadarService
import io.zendaro.client.ui.base.BaseViewBinder

class RadarButtonViewBinder : BaseViewBinder<FragmentMapBinding, RadarButtonPresenter>(), RadarButtonView {

    /**
     * Needs an attached fragment. The presenter calls this only when a radar with a new id
     * appears.
     */
    override fun startRadarService() {
        val context = fragment!!.requireContext()
        context.startService(Intent(context, RadarService::class.java))
    }

    /**
     * Timer visibility follows the active flag, so old countdown text is hidden once the radar is
     * gone.
     */
    override fun setRadarActive(isActive: Boolean) {
        binding!!.bottomSheet.isActivated = isActive
        binding!!.radarTimer.setVisible(isActive)
    }

    override fun showTimerText(text: String) {
        binding!!.radarTimer.text = text
    }

    override fun openRadarScreen() {
        AppLog.logDebug("[MapRadarButton] Open 'Radar' screen")
        fragment!!.navigateSafe(R.id.toRadar, null)
    }

    override fun showNoLocationIssue() {
        throw RuntimeException("Implemented in MapFragment")
    }

}
