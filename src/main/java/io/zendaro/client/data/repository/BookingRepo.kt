/*
 * Lists, creates and cancels scooter bookings. Each call gets the auth token through AuthManager,
 * runs through performWithRetry with the NetworkContext, and is turned into an OpResult by
 * toResult.
 */
package io.zendaro.client.data.repository

import io.reactivex.rxjava3.core.Observable
import io.zendaro.client.common.ext.performWithRetry
import io.zendaro.client.data.network.NetworkContext
import io.zendaro.client.data.network.dto.Booking
import io.zendaro.client.data.network.dto.request.BookRequest
import io.zendaro.client.data.network.rest.Api
import io.zendaro.client.domain.common.AuthManager
import io.zendaro.client.models.BookingId
import io.zendaro.client.models.ScooterId

interface BookingRepo {
    /**
     * Implemented as a getter, so each read builds a new request Observable and nothing is cached
     * between reads.
     */
    val bookings: Observable<OpResult<List<Booking>>>

    /**
     * Books the scooter and returns the new booking.
     */
    fun getBooking(scooterId: String): Observable<OpResult<Booking>>

    fun cancelBooking(bookingId: BookingId): Observable<OpResult<Unit>>

    class Impl(
        val api: Api,
        private val authManager: AuthManager,
        private val networkContext: NetworkContext,
    ) : BookingRepo {
        // Only the active bookings.
        override val bookings: Observable<OpResult<List<Booking>>>
            get() = performWithRetry(authManager.withAuthToken { api.getBookings(it, true) }, networkContext).toResult()

        // The raw id string is wrapped in a ScooterId inside the BookRequest body.
        override fun getBooking(scooterId: String): Observable<OpResult<Booking>> =
            performWithRetry(authManager.withAuthToken { api.bookScooter(it, BookRequest(ScooterId(scooterId))) }, networkContext).toResult()

        // Only the underlying value of the BookingId is passed to the API, not the wrapper.
        override fun cancelBooking(bookingId: BookingId): Observable<OpResult<Unit>> =
            performWithRetry(authManager.withAuthToken { api.unBookScooter(it, bookingId.value) }, networkContext).toResult()
    }
}
