/*
 * Runs the phone sign-in against Api. verifyPhone requests the SMS code, and logIn sends phone,
 * code and device id and reads the raw Retrofit response itself. On success, logIn hands the token
 * to AuthManager.authenticate before wrapping it as an OpResult. Both calls go through
 * performWithRetry with the network context.
 */
package io.zendaro.client.data.repository

import io.reactivex.rxjava3.core.Observable
import io.zendaro.client.common.ext.performWithRetry
import io.zendaro.client.data.network.NetworkContext
import io.zendaro.client.data.network.dto.AuthToken
import io.zendaro.client.data.network.dto.Phone
import io.zendaro.client.data.network.dto.request.ConfirmPhoneRequest
import io.zendaro.client.data.network.dto.request.PhoneVerificationRequest
import io.zendaro.client.data.network.errors.ErrorConverter
import io.zendaro.client.data.network.rest.Api
import io.zendaro.client.domain.common.AuthManager
import io.zendaro.client.domain.common.DeviceManager
import retrofit2.HttpException

/**
 * Signing in by phone: the server sends an SMS code, and the code confirmed gives the session token;
 * no session exists before.
 */
interface LoginRepo {
    fun verifyPhone(request: PhoneVerificationRequest): Observable<OpResult<Unit>>

    /**
     * The token of the account, which also starts the session; newUser is set when the server has
     * just created it (201 Created).
     */
    fun logIn(phone: Phone, code: String): Observable<OpResult<AuthToken>>

    class Impl(
        private val api: Api,
        private val networkContext: NetworkContext,
        private val errorConverter: ErrorConverter,
        private val deviceManager: DeviceManager,
        private val authManager: AuthManager,
    ) : LoginRepo {
        // The null first argument is the token slot of the request, left empty because no token
        // exists yet.
        override fun verifyPhone(request: PhoneVerificationRequest): Observable<OpResult<Unit>> =
            performWithRetry(api.requestPhoneVerification(null, request), networkContext).toResult()

        // The device id is fetched first and flatMapped into the request, so an error getting it
        // fails the login. doOnNext sits after performWithRetry, so authenticate runs only for the
        // token that comes out of it.
        override fun logIn(phone: Phone, code: String): Observable<OpResult<AuthToken>> =
            performWithRetry(
                deviceManager.deviceId.flatMap { deviceId ->
                    api.logInByPhone(ConfirmPhoneRequest(phone.code, phone.number, code, deviceId))
                }.map { response ->
                    val body = response.body()
                    // isSuccessful covers the 2xx codes; a 2xx response with a null body is
                    // handled like any error response.
                    if (response.isSuccessful && body != null) {
                        // Example: code 201 sets newUser to true, 200 sets it to false; copy keeps
                        // every other field of the token.
                        body.copy(newUser = response.code() == HTTP_CREATED)
                    } else {
                        // Throwing inside map turns the converted error into an error of the
                        // stream, which performWithRetry then receives.
                        throw errorConverter.convert(response.raw().request.url.toString(), HttpException(response))
                    }
                },
                networkContext,
            ).doOnNext(authManager::authenticate).toResult()

        private companion object {
            const val HTTP_CREATED = 201
        }
    }
}
