/*
 * Converts between the app's Locatable/Location types and Google Maps LatLng. It measures
 * great-circle distance with the haversine formula and builds MapBounds from a LatLngBounds or
 * from a list of points included one by one in a LatLngBounds.Builder.
 */
package io.zendaro.client.common.ext.gms

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.models.Locatable
import io.zendaro.client.ui.map.map.MapBounds
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

fun Locatable.toLatLng(): LatLng = LatLng(latitude, longitude)

fun LatLng.toLocation(): Location = Location.create(latitude, longitude)

/**
 * Distance of [this] from [other] (in meters) - Haversine formula
 */
fun Locatable.distanceMeters(other: Locatable): Double{
	val from = this.toLatLng()
	val to = other.toLatLng()
	val R = 6371009.0 // mean Earth radius in meters
	val dLat = Math.toRadians(from.latitude) - Math.toRadians(to.latitude)
	val dLon = Math.toRadians(from.longitude) - Math.toRadians(to.longitude)
	val lat1 = Math.toRadians(from.latitude)
	val lat2 = Math.toRadians(to.latitude)
	// Example: for two points 1° of latitude apart on one meridian, dLon is 0 and a = sin²(0.5°),
	// so c ≈ 0.01745 rad and the result is about 111,195 m.
	val a = sin(dLat / 2).pow(2.0) + sin(dLon / 2).pow(2.0) * cos(lat1) * cos(lat2)
	val c = 2 * asin(sqrt(a))
	return R * c
}

fun LatLngBounds.toMapBounds(): MapBounds {
	return MapBounds(southwest.toLocation(), northeast.toLocation())
}

fun List<Locatable>.toMapBounds(): MapBounds {
	val builder = LatLngBounds.builder()
	val latLngs = this.map { it.toLatLng() }
	// LatLngBounds.Builder.build throws when no point was included, so an empty list fails here.
	val bounds: LatLngBounds = latLngs.fold(builder, LatLngBounds.Builder::include).build()
	return bounds.toMapBounds()
}
