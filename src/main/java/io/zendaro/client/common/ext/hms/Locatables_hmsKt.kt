/*
 * Converts between the app's Locatable and Location types and Huawei Maps LatLng, in the same way
 * as the Google Maps conversions.
 */
package io.zendaro.client.common.ext.hms

import com.huawei.hms.maps.model.LatLng
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.models.Locatable

fun Locatable.toLatLng(): LatLng = LatLng(latitude, longitude)

fun LatLng.toLocation(): Location = Location.create(latitude, longitude)
