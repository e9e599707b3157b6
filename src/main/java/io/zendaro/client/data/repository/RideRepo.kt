/*
 * Network-backed ride repository: each method builds an authenticated request from the user id
 * supplied by authManager.withAuthToken, wraps it with performWithRetry and networkContext, and
 * usually converts the result to an OpResult stream with toResult. Start, finish, pause and resume
 * chain follow-up calls. Rides left in a transitional state are re-read through the long-polling
 * API, and pause and resume hand off to mapper classes that call back into Impl's api,
 * apiLongPooling, apiCloud and checkRideState. Paged history and receipts take the body and a
 * total count from the response headers, and turn unsuccessful or empty responses into errors
 * through errorConverter.
 */
package io.zendaro.client.data.repository

import io.zendaro.client.common.ext.performWithRetry
import io.zendaro.client.data.network.NetworkContext
import io.zendaro.client.data.network.dto.GroupRide
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.data.network.dto.Ride
import io.zendaro.client.data.network.dto.RideReceipt
import io.zendaro.client.data.network.dto.RidePause
import io.zendaro.client.data.network.dto.ScooterRideTariff
import io.zendaro.client.data.network.dto.request.StartRideRequest
import io.zendaro.client.data.network.errors.ErrorConverter
import io.zendaro.client.data.network.errors.RideFinishException
import io.zendaro.client.data.network.errors.UnexpectedException
import io.zendaro.client.data.network.rest.Api
import io.zendaro.client.data.network.rest.ApiCloud
import io.zendaro.client.data.network.rest.ApiLongPooling
import io.zendaro.client.domain.common.AuthManager
import io.zendaro.client.models.ListPage
import io.reactivex.rxjava3.core.Observable
import retrofit2.HttpException
import java.io.File
import io.zendaro.client.data.network.dto.request.LocationWrap

interface RideRepo {

  fun getRide(rideId: Long): Observable<OpResult<Ride>>

  fun waitForRide(rideId: Long): Observable<OpResult<Ride>>

  fun getActiveRides(): Observable<OpResult<List<Ride>>>

  fun getRides(page: Int, pageSize: Int): Observable<OpResult<ListPage<Ride>>>

  fun getScooterRideTariffs(): Observable<OpResult<List<ScooterRideTariff>>>

  fun startRide(request: StartRideRequest): Observable<OpResult<Ride>>

  /**
   * Finishes ride and returns it with the latest state.
   */
  fun finishRide(rideId: Long, location: Location?): Observable<OpResult<Ride>>

  fun pauseRide(rideId: Long, file: File, mimeType: String, location: Location?): Observable<OpResult<RidePause>>

  fun resumeRide(rideId: Long, pauseId: Long): Observable<OpResult<RidePause>>

  fun getRideReceipts(page: Int): Observable<OpResult<ListPage<RideReceipt>>>

  fun getGroupRideDetails(groupId: Long): Observable<OpResult<GroupRide>>

  fun joinGroupRide(groupId: Long, location: Location?): Observable<OpResult<GroupRide>>

  fun uploadPhoto(file: File, rideId: Long, mimeType: String): Observable<OpResult<Unit>>

  /**
   * The dependencies are public because the mapper classes reach api, apiLongPooling and apiCloud
   * through the Impl instance they are given.
   */
  class Impl(
    val api: Api,
    val apiLongPooling: ApiLongPooling,
    val apiCloud: ApiCloud,
    val authManager: AuthManager,
    val networkContext: NetworkContext,
    val errorConverter: ErrorConverter,
  ) : RideRepo {

    override fun getRide(rideId: Long): Observable<OpResult<Ride>> {
      return performWithRetry(authManager.withAuthToken { userId -> api.getRide(userId, rideId) }, networkContext).toResult()
    }

    override fun getGroupRideDetails(groupId: Long): Observable<OpResult<GroupRide>> {
      return performWithRetry(authManager.withAuthToken { userId -> api.getGroupRide(userId, groupId) }, networkContext).toResult()
    }

    override fun waitForRide(rideId: Long): Observable<OpResult<Ride>> {
      // Reads the ride through the long-polling endpoint rather than api.getRide; a ride still
      // starting or finishing is an error, so the poll is retried.
      return checkRideState(rideId) { state ->
        if (state.isTransitional()) {
          throw UnexpectedException("Ride is not started/finished", RuntimeException())
        }
      }.toResult()
    }

    // The mapper runs on each successful poll before the ride is emitted, so throwing from it
    // turns that poll into an error inside the source passed to performWithRetry. The result is
    // not wrapped by toResult: PauseStateMapper takes firstOrError from it, while waitForRide and
    // finishRide wrap it themselves.
    fun checkRideState(rideId: Long, mapper: (Ride.State) -> Unit): Observable<Ride> {
      return performWithRetry(
        authManager.withAuthToken { userId -> apiLongPooling.checkRideState(userId, rideId) }
          .doOnSuccess { mapper(it.state) },
        networkContext
      )
    }

    override fun getActiveRides(): Observable<OpResult<List<Ride>>> {
      return performWithRetry(authManager.withAuthToken { userId -> api.getActiveRides(userId) }, networkContext).toResult()
    }

    // Unlike the other reads, this one inspects the Response wrapper so the paging metadata in the
    // headers can be kept.
    override fun getRides(page: Int, pageSize: Int): Observable<OpResult<ListPage<Ride>>> {
      return performWithRetry(
        authManager.withAuthToken { userId -> api.getRideHistory(userId, page, pageSize) }
          .map { response ->
            val body = response.body()
            // A successful response with a null body is also an error. For example, page 3 with
            // pageSize 20 yields ListPage(page = 3, pageSize = 20) together with the header total.
            if (response.isSuccessful && body != null) {
              ListPage(
                items = body,
                page = page,
                pageSize = pageSize,
                totalCount = response.headers().getTotalCount(),
              )
            } else {
              // errorConverter receives the request URL together with an HttpException built from
              // the response.
              throw errorConverter.convert(response.raw().request.url.toString(), HttpException(response))
            }
          },
        networkContext,
      ).toResult()
    }

    override fun getScooterRideTariffs(): Observable<OpResult<List<ScooterRideTariff>>> {
      return performWithRetry(authManager.withAuthToken { userId -> api.getRideTariffs(userId) }, networkContext).toResult()
    }

    override fun startRide(request: StartRideRequest): Observable<OpResult<Ride>> {
      return performWithRetry(authManager.withAuthToken { userId -> api.startRide(userId, request) }, networkContext)
        .toResult()
        .switchMap { result ->
          if (result is OpResult.Success) {
            val ride = result.value
            // A transitional state means the start is still in progress, so the ride is polled
            // through waitForRide using its id value.
            if (ride.state.isTransitional()) {
              waitForRide(ride.id.value)
            } else {
              Observable.just(OpResult.Success(ride))
            }
          } else {
            // Errors and any other non-success results are forwarded unchanged.
            Observable.just(result)
          }
        }
    }

    override fun finishRide(rideId: Long, location: Location?): Observable<OpResult<Ride>> {
      // When location is null, null is sent instead of a LocationWrap.
      return performWithRetry(authManager.withAuthToken { userId -> api.finishRide(userId, rideId, location?.let(::LocationWrap)) }, networkContext)
        .toResult()
        .switchMap { result ->
          if (result is OpResult.Success) {
            val ride = result.value
            if (ride.state.isTransitional()) {
              // Still waiting: re-check the ride state and fail on states that mean it did not finish
              checkRideState(rideId) { state ->
                when (state) {
                  // Canceled and Failed end the wait with different error types; any other state,
                  // including a transitional one, is accepted and emitted.
                  Ride.State.Canceled -> {
                    throw UnexpectedException("Ride is not finished", RuntimeException())
                  }
                  Ride.State.Failed -> {
                    throw RideFinishException(null, "Ride is not finished", RuntimeException())
                  }
                  else -> {
                  }
                }
              }.toResult()
            } else {
              Observable.just(OpResult.Success(ride))
            }
          } else {
            Observable.just(result)
          }
        }
    }

    // The order matters: the pause is created, its photo is uploaded while it is Created, and then
    // PauseStateMapper judges the resulting state. All three steps form the single source handed
    // to performWithRetry.
    override fun pauseRide(rideId: Long, file: File, mimeType: String, location: Location?): Observable<OpResult<RidePause>> {
      return performWithRetry(
        authManager.withAuthToken { userId ->
          api.pauseRide(userId, rideId, location?.let(::LocationWrap))
            .flatMap(PausePhotoMapper(this, userId, rideId, file, mimeType))
            .flatMap(PauseStateMapper(this, rideId))
        },
        networkContext
      ).toResult()
    }

    // The pause returned by the resume call is replaced by a long-polled read and then checked by
    // ResumeRideStateCheck, so the result fails unless the pause is Finished.
    override fun resumeRide(rideId: Long, pauseId: Long): Observable<OpResult<RidePause>> {
      return performWithRetry(
        authManager.withAuthToken { userId ->
          api.resumeRide(userId, rideId, pauseId)
            .flatMap(ResumeRidePauseMapper(this, userId, rideId))
            .doOnSuccess(ResumeRideStateCheck)
        },
        networkContext
      ).toResult()
    }

    override fun joinGroupRide(rideId: Long, location: Location?): Observable<OpResult<GroupRide>> {
      return performWithRetry(authManager.withAuthToken { userId -> api.finishGroupRide(userId, rideId, location?.let(::LocationWrap)) }, networkContext)
        .toResult()
    }

    // The page size is fixed at 30 for both the request and the returned ListPage, so asking for
    // page 2 requests and reports pageSize 30.
    override fun getRideReceipts(page: Int): Observable<OpResult<ListPage<RideReceipt>>> {
      return performWithRetry(
        authManager.withAuthToken { userId -> api.getRideReceipts(userId, page, 30) }
          .map { response ->
            val body = response.body()
            // As in getRides, a successful response with a null body is converted into an error.
            if (response.isSuccessful && body != null) {
              ListPage(
                items = body,
                page = page,
                pageSize = 30,
                totalCount = response.headers().getTotalCount(),
              )
            } else {
              throw errorConverter.convert(response.raw().request.url.toString(), HttpException(response))
            }
          },
        networkContext
      ).toResult()
    }

    // Uses the same multipart path as the pause photo but with ride-level upload data; the mapper
    // is given this Impl so it can reach apiCloud.
    override fun uploadPhoto(file: File, rideId: Long, mimeType: String): Observable<OpResult<Unit>> {
      return performWithRetry(
        authManager.withAuthToken { userId -> api.getRidePhotoUploadData(userId, rideId) }
          .flatMap(RidePhotoUploadMapper(file, mimeType, this)),
        networkContext
      ).toResult()
    }
  }
}
