/*
 * Declares the client's main REST endpoints as Retrofit methods that return RxJava Single or
 * Completable, each resolved against the Retrofit base URL. Apart from logInByPhone and
 * getGlobalSettings, every method takes the Authorization header value as a parameter, so the
 * caller passes the token string on each call. Calls that return Response hand back non-2xx
 * replies as values, while all the others fail with HttpException on such replies. Ride calls nest
 * pauses, group finishes and photo upload data under rides/{ride_id}/ and rides/groups/{group_id}/
 * with Long ids, while cards, promo codes and radars are keyed by String.
 */
package io.zendaro.client.data.network.rest

import io.zendaro.client.data.network.dto.Area
import io.zendaro.client.data.network.dto.AuthToken
import io.zendaro.client.data.network.dto.Bill
import io.zendaro.client.data.network.dto.Booking
import io.zendaro.client.data.network.dto.GlobalSettings
import io.zendaro.client.data.network.dto.GroupRide
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.data.network.dto.News
import io.zendaro.client.data.network.dto.NewsBanner
import io.zendaro.client.data.network.dto.Parking
import io.zendaro.client.data.network.dto.PaymentCard
import io.zendaro.client.data.network.dto.Photo
import io.zendaro.client.data.network.dto.PhotoUploadData
import io.zendaro.client.data.network.dto.Promo
import io.zendaro.client.data.network.dto.PromoTemplate
import io.zendaro.client.data.network.dto.Radar
import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.data.network.dto.RidePause
import io.zendaro.client.data.network.dto.RideReceipt
import io.zendaro.client.data.network.dto.RideStats
import io.zendaro.client.data.network.dto.Scooter
import io.zendaro.client.data.network.dto.ScooterIssue
import io.zendaro.client.data.network.dto.ScooterRideTariff
import io.zendaro.client.data.network.dto.TokenizedPaymentCard
import io.zendaro.client.data.network.dto.TopUpResult
import io.zendaro.client.data.network.dto.TransactionResult
import io.zendaro.client.data.network.dto.User
import io.zendaro.client.data.network.dto.Wallet
import io.zendaro.client.data.network.dto.request.BookRequest
import io.zendaro.client.data.network.dto.request.BuyPromoRequest
import io.zendaro.client.data.network.dto.request.CallRequest
import io.zendaro.client.data.network.dto.request.ConfirmPhoneRequest
import io.zendaro.client.data.network.dto.request.DeviceIdRequest
import io.zendaro.client.data.network.dto.request.LocationWrap
import io.zendaro.client.data.network.dto.request.MainCardRequest
import io.zendaro.client.data.network.dto.request.MasterpassAuthRequest
import io.zendaro.client.data.network.dto.request.PayBillRequest
import io.zendaro.client.data.network.dto.request.PhoneVerificationRequest
import io.zendaro.client.data.network.dto.request.PushTokenRequest
import io.zendaro.client.data.network.dto.request.RadarParams
import io.zendaro.client.data.network.dto.request.ScooterIssueReport
import io.zendaro.client.data.network.dto.request.SmsCodeRequest
import io.zendaro.client.data.network.dto.request.StartRideRequest
import io.zendaro.client.data.network.dto.request.TopUpWalletRequest
import io.zendaro.client.data.network.dto.request.UpdatePromoRequest
import io.zendaro.client.data.network.dto.request.UpdateUserRequest
import io.zendaro.client.data.network.dto.request.UpdateWalletRequest
import io.zendaro.client.data.network.dto.request.UserEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface Api {
    /**
     * Sends no Authorization header. The Response wrapper makes a rejected code arrive as a value
     * whose status and error body the caller can read, instead of as an error. The version query
     * is a fixed part of the relative URL, and Retrofit keeps it alongside any query parameters it
     * adds.
     */
    @POST("confirm/?version=1.1")
    fun logInByPhone(@Body authRequest: ConfirmPhoneRequest): Single<Response<AuthToken>>

    /**
     * The token is nullable because Retrofit omits a header whose value is null, so this call can
     * go out without authorization. The Unit result means the response body is discarded.
     */
    @POST("login/")
    fun requestPhoneVerification(
        @Header("Authorization") token: String?,
        @Body phoneNumberRequest: PhoneVerificationRequest
    ): Single<Unit>

    /**
     * Completes only on a 2xx reply. Any other status makes it fail with HttpException.
     */
    @DELETE("revoke/")
    fun logOut(@Header("Authorization") token: String): Completable

    @DELETE("users/me/")
    fun removeAccount(@Header("Authorization") token: String): Completable

    @POST("users/me/device/")
    fun setPushToken(
        @Header("Authorization") token: String,
        @Body pushTokenRequest: PushTokenRequest
    ): Single<Unit>

    /**
     * Emits the parsed User on 2xx. Other statuses reach onError as HttpException, so subscribers
     * never see an empty user.
     */
    @GET("users/me/?version=1.2")
    fun getUser(@Header("Authorization") token: String): Single<User>

    @GET("users/me/check_bills/")
    fun getUnpaidBills(@Header("Authorization") token: String): Single<List<Bill>>

    /**
     * The bill id is percent-encoded into the path segment by Retrofit.
     */
    @POST("payment/bills/{bill_id}/repay/")
    fun repayBill(
        @Header("Authorization") token: String,
        @Path("bill_id") billId: String,
        @Body payBillRequest: PayBillRequest? = null
    ): Single<Unit>

    @GET("payment/cards/?version=1.1")
    fun getPaymentCards(@Header("Authorization") token: String): Single<List<PaymentCard>>

    /**
     * The payment/masterpass/ cards form a collection separate from payment/cards/. Cards here are
     * addressed by a token path value, while regular cards are addressed by a stamp.
     */
    @GET("payment/masterpass/cards/")
    fun getMasterpassCards(@Header("Authorization") token: String): Single<List<PaymentCard>>

    /**
     * The Authorization value and the {token} path placeholder are distinct values: the header
     * carries the session token and the path carries the card's token.
     */
    @DELETE("payment/masterpass/cards/{token}/")
    fun deleteMasterpassCard(
        @Header("Authorization") token: String,
        @Path("token") cardToken: String
    ): Completable

    @DELETE("payment/cards/{stamp}/")
    fun deletePaymentCard(
        @Header("Authorization") token: String,
        @Path("stamp") cardStamp: String
    ): Completable

    /**
     * Sends a MainCardRequest body to one card's URL and emits the card returned by the server.
     */
    @PATCH("payment/cards/{stamp}/")
    fun setMainPaymentCard(
        @Header("Authorization") token: String,
        @Path("stamp") cardStamp: String,
        @Body mainCardRequest: MainCardRequest
    ): Single<PaymentCard>

    /**
     * Takes a TokenizedPaymentCard, which is the same type that ApiPayment.tokenizeCard and
     * attachMasterpassCard emit.
     */
    @POST("payment/cards/")
    fun addPaymentCard(
        @Header("Authorization") token: String,
        @Body card: TokenizedPaymentCard
    ): Single<PaymentCard>

    @POST("payment/masterpass/cards/{token}/")
    fun attachMasterpassCard(
        @Header("Authorization") token: String,
        @Path("token") cardToken: String
    ): Single<TokenizedPaymentCard>

    /**
     * The header parameter is named authorization here, but it fills the same Authorization header
     * as the token parameter in the other methods.
     */
    @POST("payment/masterpass/login/")
    fun logInMasterpass(
        @Header("Authorization") authorization: String,
        @Body masterpassAuthRequest: MasterpassAuthRequest
    ): Completable

    /**
     * The Accept-Language value is passed per call, so the caller chooses the language of each
     * response.
     */
    @GET("location/borders/?version=1.2")
    fun getAreas(
        @Header("Authorization") token: String,
        @Header("Accept-Language") language: String
    ): Single<List<Area>>

    /**
     * Every query parameter defaults to null, and Retrofit drops null query values. A call with
     * only the two headers therefore requests units/vehicles/ with no filter. Passing southWest
     * and northEast adds sw and ne, which bound a rectangle by two corners. The Category and
     * Location values pass through Retrofit's string conversion.
     */
    @GET("units/vehicles/")
    fun getScooters(
        @Header("Authorization") token: String,
        @Header("Accept-Language") language: String,
        @Query("category") category: Scooter.Category? = null,
        @Query("sw") southWest: Location? = null,
        @Query("ne") northEast: Location? = null,
        @Query("c") coordinatesTmp: Location? = null
    ): Single<List<Scooter>>

    @GET("units/{unit_id}/")
    fun getScooter(
        @Header("Authorization") token: String,
        @Path("unit_id") unitId: String
    ): Single<Scooter>

    /**
     * The body is a StartRideRequest despite the parameter name. The emitted Ride is what the
     * later calls refer to by its Long id.
     */
    @POST("rides/?version=2.0")
    fun startRide(
        @Header("Authorization") token: String,
        @Body locationWrap: StartRideRequest
    ): Single<Ride>

     /**
      * POSTs to the ride's pauses collection, which creates a pause, and emits it as a RidePause.
      */
     @POST("rides/{ride_id}/pauses/?version=2.0")
     fun pauseRide(
         @Header("Authorization") token: String,
         @Path("ride_id") rideId: Long,
         @Body locationWrap: LocationWrap? = null
     ): Single<RidePause>

      /**
       * A resume is a POST to one pause's finish URL, so it needs both the ride id and the pause
       * id.
       */
      @POST("rides/{ride_id}/pauses/{pause_id}/finish/?version=2.0")
      fun resumeRide(
          @Header("Authorization") token: String,
          @Path("ride_id") rideId: Long,
          @Path("pause_id") pauseId: Long
      ): Single<RidePause>

      /**
       * Reads of ride data use version=1.2, while start, pause, resume and finish use 2.0. Each
       * version string is fixed in its own URL, so changing one endpoint leaves the others
       * unchanged.
       */
      @GET("rides/{ride_id}/?version=1.2")
      fun getRide(
          @Header("Authorization") token: String,
          @Path("ride_id") rideId: Long
      ): Single<Ride>

      @POST("rides/{ride_id}/finish/?version=2.0")
      fun finishRide(
          @Header("Authorization") token: String,
          @Path("ride_id") rideId: Long,
          @Body locationWrap: LocationWrap? = null
      ): Single<Ride>

      /**
       * The active flag is non-nullable, so it is always sent, as active=false unless the caller
       * passes true.
       */
      @GET("rides/?version=1.2")
      fun getActiveRides(
          @Header("Authorization") token: String,
          @Query("active") active: Boolean = false
      ): Single<List<Ride>>

      /**
       * Both paging values are always sent. For example, page 2 with size 20 requests
       * rides/?version=1.2&page=2&size=20. The Response wrapper keeps the headers and status
       * available next to the list.
       */
      @GET("rides/?version=1.2")
      fun getRideHistory(
          @Header("Authorization") token: String,
          @Query("page") page: Int,
          @Query("size") size: Int
      ): Single<Response<List<Ride>>>

      @GET("rides/statistics/")
      fun getUserRideStats(@Header("Authorization") token: String): Single<RideStats>

      /**
       * The path placeholder is group_id, and the Kotlin parameter feeding it is named rideId.
       */
      @GET("rides/groups/{group_id}/?version=1.2")
      fun getGroupRide(
          @Header("Authorization") token: String,
          @Path("group_id") rideId: Long
      ): Single<GroupRide>

    /**
     * Fetches upload data for a whole ride, keyed only by the ride id.
     */
    @GET("rides/{ride_id}/photo_upload_data/")
    fun getRidePhotoUploadData(
        @Header("Authorization") token: String,
        @Path("ride_id") rideId: Long
    ): Single<PhotoUploadData>

    /**
     * Same as getRidePhotoUploadData, but scoped to one pause inside the ride.
     */
    @GET("rides/{ride_id}/pauses/{pause_id}/photo_upload_data/")
    fun getRidePausePhotoUploadData(
        @Header("Authorization") token: String,
        @Path("ride_id") rideId: Long,
        @Path("pause_id") pauseId: Long
    ): Single<PhotoUploadData>

    /**
     * Finishes the group addressed by group_id and emits the resulting GroupRide.
     */
    @POST("rides/groups/{group_id}/finish/?version=1.2")
    fun finishGroupRide(
        @Header("Authorization") token: String,
        @Path("group_id") rideId: Long,
        @Body locationWrap: LocationWrap? = null
    ): Single<GroupRide>

    @GET("rides/tariffs/")
    fun getRideTariffs(@Header("Authorization") token: String): Single<List<ScooterRideTariff>>

    /**
     * This method and updateUserLocation PATCH the same URL. Only the serialized body type differs
     * between them.
     */
    @PATCH("users/me/?version=1.2")
    fun updateUser(
        @Header("Authorization") token: String,
        @Body updateUserRequest: UpdateUserRequest
    ): Single<User>

    @PATCH("users/me/?version=1.2")
    fun updateUserLocation(
        @Header("Authorization") token: String,
        @Body locationWrap: LocationWrap
    ): Single<User>

    /**
     * This method and updateUserPhone mirror requestPhoneVerification and logInByPhone, using the
     * same request types, but under users/me/phone/ and with a required token.
     */
    @POST("users/me/phone/")
    fun requestNewPhoneVerification(
        @Header("Authorization") token: String,
        @Body smsCodeRequest: PhoneVerificationRequest
    ): Single<Unit>

    /**
     * Emits the updated User rather than an AuthToken, unlike logInByPhone, which takes the same
     * body type.
     */
    @PATCH("users/me/phone/?version=1.2")
    fun updateUserPhone(
        @Header("Authorization") token: String,
        @Body confirmPhoneRequest: ConfirmPhoneRequest
    ): Single<User>

    /**
     * Takes no parameters and sends no headers from this declaration.
     */
    @GET("settings/")
    fun getGlobalSettings(): Single<GlobalSettings>

    /**
     * Both filters are optional and dropped when null. With neither set, the request is plain
     * news/messages/.
     */
    @GET("news/messages/")
    fun getNews(
        @Header("Authorization") token: String,
        @Query("type") type: News.Type? = null,
        @Query("unread") unreadOnly: Boolean? = null
    ): Single<List<News>>

    /**
     * Unlike the news filters, the screen is required, so place_in_app is always present in the
     * query.
     */
    @GET("news/banners/")
    fun getNewsBanners(
        @Header("Authorization") token: String,
        @Query("place_in_app") screen: NewsBanner.Screen
    ): Single<List<NewsBanner>>

    @POST("news/messages/{message_id}/mark_as_read/")
    fun markNewsAsRead(
        @Header("Authorization") token: String,
        @Path("message_id") id: Long
    ): Single<News>

    @GET("payment/wallet/")
    fun getWallet(@Header("Authorization") token: String): Single<Wallet>

    @PATCH("payment/wallet/")
    fun updateWallet(
        @Header("Authorization") token: String,
        @Body updateWalletRequest: UpdateWalletRequest
    ): Single<Wallet>

    /**
     * Emits the Wallet directly, whereas topUpWalletByTele2 takes the same body type but emits a
     * TransactionResult.
     */
    @POST("payment/wallet/fillup/")
    fun topUpWallet(
        @Header("Authorization") token: String,
        @Body topUpWalletRequest: TopUpWalletRequest
    ): Single<Wallet>

    @POST("payment/wallet/fillup/tele2kz/")
    fun topUpWalletByTele2(
        @Header("Authorization") token: String,
        @Body topUpWalletRequest: TopUpWalletRequest
    ): Single<TransactionResult>

    /**
     * The code is sent as a path segment, and Retrofit percent-encodes any characters that are not
     * allowed in a path.
     */
    @POST("payment/certificates/{code}/attach/")
    fun topUpWalletByCode(
        @Header("Authorization") token: String,
        @Path("code") code: String
    ): Single<TopUpResult>

    /**
     * Takes a transaction id in the path plus an SMS code body, and emits a TransactionResult of
     * the same type as topUpWalletByTele2.
     */
    @POST("payment/transactions/{transaction_id}/confirm/")
    fun topUpWalletByTele2Confirm(
        @Header("Authorization") token: String,
        @Path("transaction_id") transactionId: String,
        @Body smsCodeRequest: SmsCodeRequest
    ): Single<TransactionResult>

    /**
     * Uses the same paging shape as getRideHistory: page and size are always sent, and the result
     * is wrapped in Response.
     */
    @GET("payment/transactions/cheques/")
    fun getRideReceipts(
        @Header("Authorization") token: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Single<Response<List<RideReceipt>>>

    /**
     * Unlike getActiveRides, this defaults to active=true.
     */
    @GET("booking/")
    fun getBookings(
        @Header("Authorization") token: String,
        @Query("active") active: Boolean = true
    ): Single<List<Booking>>

    @POST("booking/")
    fun bookScooter(
        @Header("Authorization") token: String,
        @Body bookRequest: BookRequest
    ): Single<Booking>

    @POST("booking/{booking_id}/cancel/")
    fun unBookScooter(
        @Header("Authorization") token: String,
        @Path("booking_id") bookingId: Long
    ): Single<Unit>

    @GET("units/issues/")
    fun getReportIssues(@Header("Authorization") token: String): Single<List<ScooterIssue>>

    @Multipart
    @POST("units/report_photos/")
    fun sendReportPhoto(
        @Header("Authorization") token: String,
        @Part photo: MultipartBody.Part
    ): Single<Photo>

    @POST("units/reports/")
    fun sendIssueReport(
        @Header("Authorization") token: String,
        @Body issueReport: ScooterIssueReport
    ): Single<Unit>

    /**
     * Deletes a report photo by Long id. Completable signals only success or failure.
     */
    @DELETE("units/report_photos/{photo_id}/")
    fun removeReportPhoto(
        @Header("Authorization") token: String,
        @Path("photo_id") photoId: Long
    ): Completable

    @GET("promocodes/")
    fun getPromos(
        @Header("Authorization") token: String,
        @Query("unread") unread: Boolean? = null
    ): Single<List<Promo>>

    @GET("promocodes/templates/")
    fun getPromoTemplates(@Header("Authorization") token: String): Single<List<PromoTemplate>>

    /**
     * Sends a DeviceIdRequest body along with the promo code in the path.
     */
    @POST("promocodes/{promo_code}/attach/")
    fun activatePromoCode(
        @Header("Authorization") token: String,
        @Path("promo_code") promoCode: String,
        @Body deviceIdRequest: DeviceIdRequest
    ): Single<Promo>

    @PATCH("promocodes/{promo_code}/")
    fun updatePromo(
        @Header("Authorization") token: String,
        @Path("promo_code") promoCode: String,
        @Body updatePromoRequest: UpdatePromoRequest
    ): Single<Promo>

    @POST("promocodes/buy/")
    fun buyPromo(
        @Header("Authorization") token: String,
        @Body buyPromoRequest: BuyPromoRequest
    ): Single<Promo>

    /**
     * The path placeholder here is {code}, while the other promo calls use {promo_code}.
     */
    @POST("promocodes/{code}/mark_as_read/")
    fun markPromoCodeAsRead(
        @Header("Authorization") token: String,
        @Path("code") promoCode: String
    ): Single<Promo>

    @POST("users/events/")
    fun sendUserEvent(
        @Header("Authorization") token: String,
        @Body userEvent: UserEvent
    ): Single<Unit>

    /**
     * Uses the same optional sw and ne rectangle as getScooters, without a category filter.
     */
    @GET("rides/parkingpoints/")
    fun getParkings(
        @Header("Authorization") token: String,
        @Header("Accept-Language") language: String,
        @Query("sw") southWest: Location? = null,
        @Query("ne") northEast: Location? = null
    ): Single<List<Parking>>

    @POST("dashboard/callbacks/")
    fun requestCall(
        @Header("Authorization") token: String,
        @Body callRequest: CallRequest
    ): Single<Unit>

    /**
     * The Radar emitted by startRadar has a String id, which updateRadar and stopRadar take as
     * radar_id.
     */
    @POST("units/radar/")
    fun startRadar(
        @Header("Authorization") token: String,
        @Body radarParams: RadarParams
    ): Single<Radar>

    @GET("units/radar/")
    fun getActiveRadars(@Header("Authorization") token: String): Single<List<Radar>>

    /**
     * Sends a bare Location body rather than a LocationWrap.
     */
    @PATCH("units/radar/{radar_id}/")
    fun updateRadar(
        @Header("Authorization") token: String,
        @Path("radar_id") radarId: String,
        @Body location: Location
    ): Single<Radar>

    @DELETE("units/radar/{radar_id}/")
    fun stopRadar(
        @Header("Authorization") token: String,
        @Path("radar_id") radarId: String
    ): Completable
}
