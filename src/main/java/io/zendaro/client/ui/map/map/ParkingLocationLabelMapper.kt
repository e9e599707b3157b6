/*
 * Maps a parking and filter mode to a dialog location and two strings: the point radius meters due
 * north of the parking centre, a title and a label.
 */
package io.zendaro.client.ui.map.map

import com.google.android.gms.maps.model.LatLng
import io.zendaro.client.R
import io.zendaro.client.common.ext.gms.toLatLng
import io.zendaro.client.common.ext.gms.toLocation
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.data.network.dto.Parking
import io.zendaro.client.models.MapFilterMode
import io.zendaro.client.platform.ResourceProvider
import io.reactivex.rxjava3.functions.BiFunction
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

internal class ParkingLocationLabelMapper(private val provider: ResourceProvider) : BiFunction<Parking, MapFilterMode, Triple<Location, String, String>> {
    override fun apply(parking: Parking, filterMode: MapFilterMode): Triple<Location, String, String> {
        val parkingLatLng = parking.toLatLng()
        val lat = parkingLatLng.latitude
        val long = parkingLatLng.longitude

        val radius: Double = parking.radius.toDouble()
        // For example, 100 m gives about 1.57e-5 rad, which moves the point roughly 0.0009 degrees
        // of latitude north.
        val arcDistance = radius / 6371009.0 // Earth's radius in meters

        // These steps use the destination-point formula: lat1 acts as the bearing (0, due north),
        // lon1 as the start latitude and lon2 as the start longitude, all in radians.
        val lat1 = Math.toRadians(0.0)
        val lon1 = Math.toRadians(lat)
        val lon2 = Math.toRadians(long)
        val b = cos(arcDistance)
        val c = sin(arcDistance)
        val d = sin(lon1)
        val e = cos(lon1)
        val f = c * e
        // With bearing 0, g equals sin(latitude + arcDistance).
        val g = b * d + f * cos(lat1)
        // The atan2 numerator is 0, so the longitude stays unchanged unless the arc passes the
        // north pole.
        val lng2 = atan2(sin(lat1) * f, b - d * g)
        val lat2 = Math.toDegrees(asin(g))
        val lng = Math.toDegrees(lng2 + lon2)
        val arcLat = lat2
        val arcLong = lng
        val latLng = LatLng(arcLat, arcLong)
        val location = latLng.toLocation()
        val parkingTitle = provider.getString2(R.string.parking_dialog_title)
        // A new MapFilterMode will not compile until this when gives it a label.
        val label = when (filterMode) {
            // Every filter mode uses the same label.
            MapFilterMode.All, MapFilterMode.Scooters, MapFilterMode.Bikes -> R.string.parking_scooter_dialog_scooter
        }
        val parkingLabel = provider.getString2(label)
        return Triple(location, parkingTitle, parkingLabel)
    }
}
