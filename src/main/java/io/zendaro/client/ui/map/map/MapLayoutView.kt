/*
 * Declares the map screen's view commands, split by Moxy strategy: state-like updates are replayed
 * to a reattached view, while one-shot actions are not.
 */
package io.zendaro.client.ui.map.map

import androidx.core.graphics.Insets
import com.gojuno.koptional.Optional
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.ui.map.MapArea
import io.zendaro.client.ui.map.ParkingMapMarker
import io.zendaro.client.ui.map.ScooterMapMarker
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface MapLayoutView : MvpView {
    /**
     * With AddToEndSingle, Moxy keeps only the last call of this command and replays it when a
     * view attaches again.
     */
    @AddToEndSingle
    fun showParkingMarkers(items: List<ParkingMapMarker>)

    @AddToEndSingle
    fun setLocatingVisible(visible: Boolean)

    @AddToEndSingle
    fun showMapAreas(items: List<MapArea>)

    /**
     * With OneExecution, a camera move runs once and is not replayed, so recreating the view does
     * not repeat old moves.
     */
    @OneExecution
    fun moveMap(mapMove: MapMove)

    @AddToEndSingle
    fun showSelectedParking(marker: Optional<ParkingMapMarker>)

    @AddToEndSingle
    fun showScooterMarkers(items: List<ScooterMapMarker>)

    @AddToEndSingle
    fun setMyLocationEnabled(enabled: Boolean)

    @AddToEndSingle
    fun showScooterClusters(items: List<ScooterMapMarker>)

    @AddToEndSingle
    fun setMapPadding(insets: Insets)

    @OneExecution
    fun showLocationDialog(title: String, message: String, location: Location)

}
