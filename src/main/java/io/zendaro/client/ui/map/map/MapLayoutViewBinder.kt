/*
 * Carries out the map view's commands. Most of them are forwarded to the facade of an assigned map
 * lifecycle; the locating indicator is drawn straight on the fragment binding. The lifecycle must
 * be set, and its facade present, before forwarded commands take effect. On destroy, the binder
 * tells the presenter that the map is no longer ready.
 */
package io.zendaro.client.ui.map.map

import androidx.core.graphics.Insets
import androidx.lifecycle.LifecycleOwner
import by.symezo.scooters.databinding.FragmentMapBinding
import com.gojuno.koptional.Optional
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.ui.base.BaseViewBinder
import io.zendaro.client.ui.map.MapArea
import io.zendaro.client.ui.map.ParkingMapMarker
import io.zendaro.client.ui.map.ScooterMapMarker
import io.zendaro.client.ui.map.facade.MapLifecycle

class MapLayoutViewBinder : BaseViewBinder<FragmentMapBinding, MapLayoutPresenter>(), MapLayoutView {
    /**
     * While this is null or has no facade, every forwarded map command is dropped without error.
     */
    var lifecycle: MapLifecycle? = null
    override fun showParkingMarkers(items: List<ParkingMapMarker>) {
        lifecycle?.facade?.showParkingMarkers(items)
    }

    override fun setLocatingVisible(visible: Boolean) {
        // Unlike the forwarded commands, this one needs the binding and throws if it is null.
        binding!!.run {
            myLocationProgressBar.setVisible(visible)
            // An alpha of 0 hides the button's icon behind the progress bar while locating,
            // without changing the button's size or position; 255 restores it.
            fabThird.imageAlpha = if (visible) 0 else 255
        }
    }

    override fun showMapAreas(items: List<MapArea>) {
        lifecycle?.facade?.showMapAreas(items)
    }

    override fun moveMap(mapMove: MapMove) {
        lifecycle?.facade?.moveMap(mapMove)
    }

    override fun showSelectedParking(marker: Optional<ParkingMapMarker>) {
        lifecycle?.facade?.showSelectedParking(marker)
    }

    override fun showScooterMarkers(items: List<ScooterMapMarker>) {
        lifecycle?.facade?.showScooterMarkers(items)
    }

    override fun setMyLocationEnabled(enabled: Boolean) {
        lifecycle?.facade?.setMyLocationEnabled(enabled)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        val presenter = viewModel as MapLayoutPresenter
        // Pushes false before the base teardown, so the presenter sees the map as not ready once
        // this view is gone.
        presenter.mapReadyRelay.accept(false)
        super.onDestroy(owner)
    }

    override fun showScooterClusters(items: List<ScooterMapMarker>) {
        lifecycle?.facade?.showScooterClusters(items)
    }

    override fun setMapPadding(insets: Insets) {
        // Unpacks the insets into four values in left, top, right, bottom order.
        lifecycle?.facade?.setMapPadding(insets.left, insets.top, insets.right, insets.bottom)
    }

    override fun showLocationDialog(title: String, message: String, location: Location) {
        lifecycle?.facade?.showLocationDialog(title, message, location)
    }
}
