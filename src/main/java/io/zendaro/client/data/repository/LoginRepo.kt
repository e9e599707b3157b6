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
import io.zendaro.client.domain.common.DeviceManager
import retrofit2.HttpException
import java.net.HttpURLConnection

/**
 * Signing in by phone: asks the server to send the SMS code, then exchanges the code for a session;
 * no session exists yet.
 */
interface LoginRepo {
    fun verifyPhone(request: PhoneVerificationRequest): Observable<OpResult<Unit>>

    fun logIn(phone: Phone, verificationCode: String): Observable<OpResult<AuthToken>>

    class Impl(
        private val api: Api,
        private val networkContext: NetworkContext,
        private val deviceManager: DeviceManager,
        private val errorConverter: ErrorConverter,
    ) : LoginRepo {
        override fun verifyPhone(request: PhoneVerificationRequest): Observable<OpResult<Unit>> =
            performWithRetry(api.requestPhoneVerification(null, request), networkContext).toResult()

        /**
         * The server answers a new account with 201 Created, which is how the token learns it
         * belongs to a new user; an error answer becomes the app's error for it.
         */
        override fun logIn(phone: Phone, verificationCode: String): Observable<OpResult<AuthToken>> =
            performWithRetry(
                deviceManager.deviceId
                    .flatMap { deviceId ->
                        api.logInByPhone(ConfirmPhoneRequest(phone.code, phone.number, verificationCode, deviceId))
                    }
                    .map { response ->
                        val token = response.body()
                        if (!response.isSuccessful || token == null) {
                            throw errorConverter.convert(response.raw().request.url.toString(), HttpException(response))
                        }
                        token.copy(newUser = response.code() == HttpURLConnection.HTTP_CREATED)
                    },
                networkContext
            ).toResult()
    }
}
