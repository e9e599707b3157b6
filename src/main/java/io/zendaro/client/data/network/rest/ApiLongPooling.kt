/*
 * Declares a separate Retrofit set of single-shot calls: ride and pause state checks, a phone
 * carrier lookup, a scooter alarm command and a checkMtsMoneyTerms status read. Each one emits
 * once or fails with HttpException on a non-2xx reply. Rides and pauses are addressed by the same
 * Long ids used in Api's ride paths.
 */
package io.zendaro.client.data.network.rest

import io.zendaro.client.data.network.dto.MtsMoneyStatus
import io.zendaro.client.data.network.dto.PhoneCarrierResponse
import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.data.network.dto.RidePause
import io.zendaro.client.data.network.dto.request.LocationWrap
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface ApiLongPooling {
    @GET("rides/{ride_id}/check_state/")
    fun checkRideState(
        @Header("Authorization") token: String,
        @Path("ride_id") rideId: Long
    ): Single<Ride>

    @GET("rides/{ride_id}/pauses/{pause_id}/check_state/")
    fun checkRidePauseState(
        @Header("Authorization") token: String,
        @Path("ride_id") rideId: Long,
        @Path("pause_id") pauseId: Long
    ): Single<RidePause>

    @GET("users/phone_operator/")
    fun checkPhoneCarrier(@Header("Authorization") token: String): Single<PhoneCarrierResponse>

    /**
     * The scooter id is a String path value, unlike the Long ride ids, and the Unit result
     * discards the response body.
     */
    @POST("units/{scooter_id}/commands/alarm_search_on/")
    fun turnScooterAlarmOn(
        @Header("Authorization") token: String,
        @Path("scooter_id") scooterId: String,
        @Body location: LocationWrap
    ): Single<Unit>

    @GET("payment/mtsmoney/status/")
    fun checkMtsMoneyTerms(@Header("Authorization") token: String): Single<MtsMoneyStatus>
}
