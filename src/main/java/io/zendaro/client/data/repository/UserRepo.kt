/*
 * Handles the signed-in user's account against the server: profile, phone verification, location,
 * ride stats, account deletion and logout, each returned as an Observable of OpResult. Impl feeds
 * a token from AuthManager into an Api or ApiLongPooling call, applies performWithRetry with the
 * NetworkContext, and wraps the outcome with toResult. Deleting the account and logging out also
 * call authManager.logout, but only after the server call succeeds. Phone confirmation also reads
 * the device id from DeviceManager before making its request.
 */
package io.zendaro.client.data.repository

import io.zendaro.client.common.ext.performWithRetry
import io.zendaro.client.data.network.NetworkContext
import io.zendaro.client.data.network.dto.Location
import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.data.network.dto.PhoneCarrierResponse
import io.zendaro.client.data.network.dto.RideStats
import io.zendaro.client.data.network.dto.User
import io.zendaro.client.data.network.rest.Api
import io.zendaro.client.data.network.rest.ApiLongPooling
import io.zendaro.client.domain.common.AuthManager
import io.zendaro.client.domain.common.DeviceManager
import io.reactivex.rxjava3.core.Observable
import io.zendaro.client.data.network.dto.request.ConfirmPhoneRequest
import io.zendaro.client.data.network.dto.request.PhoneVerificationRequest
import io.zendaro.client.data.network.dto.request.LocationWrap
import io.zendaro.client.data.network.dto.request.UpdateUserRequest

interface UserRepo {
    fun getUser(): Observable<OpResult<User>>
    fun deleteAccount(): Observable<OpResult<Unit>>
    fun verifyPhone(phone: Phone, verificationCode: String): Observable<OpResult<User>>
    fun updatePhone(phone: Phone): Observable<OpResult<Unit>>
    fun getPhoneCarrier(): Observable<OpResult<PhoneCarrierResponse>>
    fun updateLocation(location: Location): Observable<OpResult<User>>
    fun findUserByName(name: String): Observable<OpResult<User>>
    fun getRideStats(): Observable<OpResult<RideStats>>
    fun logOut(): Observable<OpResult<Unit>>

    class Impl(
        private val api: Api,
        private val apiLongPooling: ApiLongPooling,
        private val authManager: AuthManager,
        private val deviceManager: DeviceManager,
        private val networkContext: NetworkContext,
    ) : UserRepo {
        override fun getUser(): Observable<OpResult<User>> =
            authManager.withAuthToken { api.getUser(it) }
                .performWithRetry(networkContext)
                .toResult()

        // doOnSuccess sits on the server call, so the local session is cleared only when removal
        // succeeds; a failed delete leaves the user signed in locally.
        override fun deleteAccount() =
            authManager.withAuthToken { api.removeAccount(it).toSingleDefault(Unit) }
                .doOnSuccess { authManager.logout() }
                .performWithRetry(networkContext)
                .toResult()

        // The device id is resolved first, and only then is a token fetched, so the request
        // carries the phone code, number, verification code and device id together; the server
        // replies with the updated User.
        override fun verifyPhone(
            phone: Phone,
            verificationCode: String
        ): Observable<OpResult<User>> =
            deviceManager.deviceId.flatMap { deviceId ->
                authManager.withAuthToken {
                    api.updateUserPhone(
                        it,
                        ConfirmPhoneRequest(phone.code, phone.number, verificationCode, deviceId)
                    )
                }
            }
                .performWithRetry(networkContext)
                .toResult()

        // Sends only the phone code and number, with no verification code or device id.
        override fun updatePhone(phone: Phone) =
            authManager.withAuthToken { api.requestNewPhoneVerification(it, PhoneVerificationRequest(phone.code, phone.number)) }
                .performWithRetry(networkContext)
                .toResult()


        override fun getPhoneCarrier(): Observable<OpResult<PhoneCarrierResponse>> =
            authManager.withAuthToken { apiLongPooling.checkPhoneCarrier(it) }
                .performWithRetry(networkContext)
                .toResult()

        // Wraps the location in LocationWrap and returns the User the server sends back.
        override fun updateLocation(location: Location) =
            authManager.withAuthToken { api.updateUserLocation(it, LocationWrap(location)) }
                .performWithRetry(networkContext)
                .toResult()

        // Builds an empty UpdateUserRequest, sets only firstName to name, and sends it through
        // api.updateUser; the User it returns becomes the result.
        override fun findUserByName(name: String): Observable<OpResult<User>> =
            authManager.withAuthToken { api.updateUser(it, UpdateUserRequest().apply { firstName = name }) }
                .performWithRetry(networkContext)
                .toResult()

        override fun getRideStats(): Observable<OpResult<RideStats>> =
            authManager.withAuthToken { api.getUserRideStats(it) }
                .performWithRetry(networkContext)
                .toResult()

        // An anonymous user has no server session, so only an authenticated one is logged out remotely.
        override fun logOut(): Observable<OpResult<Unit>> =
            authManager.state.firstOrError().flatMapObservable {
                // firstOrError reads the current auth state just once, so later state changes do
                // not affect this call; if state completes without a value, the stream fails.
                when (it) {
                    // No request or retry is made here, and Success is emitted right away.
                    AuthManager.State.Anonymous -> Observable.just(OpResult.Success(Unit))
                    is AuthManager.State.Authenticated ->
                        authManager.withAuthToken { api.logOut(it).toSingleDefault(Unit) }
                            .doOnSuccess { authManager.logout() }
                            .performWithRetry(networkContext)
                            .toResult()
                }
            }
    }
}
