/*
 * Defines the location contract shared by the platform, Google Play services and Huawei clients: a
 * continuous update stream, a reusable current-location source and a one-shot Maybe request.
 */
package io.zendaro.client.platform.location.client

import android.location.Location
import io.zendaro.client.platform.location.Priority
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.operators.maybe.MaybeCreate

interface LocationClient {

    fun observeLocation(priority: Priority): Observable<Location>

    fun getCurrentLocationSource(): MaybeCreate<Location>

    fun requestCurrentLocation(priority: Priority): Maybe<Location>

    companion object
}
