/*
 * Answers OkHttp authentication challenges by returning a retried request that carries a fresh
 * access token. Status codes 403, 429 and 400 on the network response are first mapped to SDK
 * exceptions or an SDK state change. Then, under a lock, the stored token is reused, refreshed
 * with the refresh token, or replaced by a full auth call. Each save writes both tokens and the
 * user id and calls initSocket.
 */
package com.synevik.library.repository.remote.interceptors

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.synevik.library.core.SyneVik
import com.synevik.library.repository.models.NRequestError
import com.synevik.library.repository.models.remote.auth.NAuthResponse
import com.synevik.library.repository.remote.api.AuthApi
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.repository.storage.local.token.Token
import com.synevik.library.repository.use_cases.HcInitSocketRepositoryUseCase
import com.synevik.library.repository.use_cases.HcSetSdkStateUseCase
import com.synevik.library.utils.constants.isValidDeviceId
import com.synevik.library.utils.extensions.AccessRestrictionException
import com.synevik.library.utils.extensions.PasswordRequiredException
import com.synevik.library.utils.extensions.TooManyRequestsException
import com.synevik.library.utils.extensions.UnknownException
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class HcAuthenticator(
    private val authApi: AuthApi,
    private val domainRepository: DomainRepository,
    private val customerRepository: CustomerRepository,
    private val secureRepository: SecureRepository,
    private val inMemoryRepository: InMemoryRepository,
    private val setSdkStateUseCase: HcSetSdkStateUseCase,
    private val initSocketRepositoryUseCase: HcInitSocketRepositoryUseCase,
    private val logger: HcLogger
) : Authenticator {

    companion object {

        /**
         * Stores the access and refresh tokens under the current domain, both with the same
         * expiresIn, and returns the access token; with no data nothing is stored and null is
         * returned, yet initSocket still runs.
         */
        private fun saveAuthResponse(
            authenticator: HcAuthenticator,
            authResponse: NAuthResponse?
        ): Token? {
            val tokenRepository = authenticator.secureRepository
            val data = authResponse?.data
            val userId = authResponse?.userId
            // A missing domain throws, and the exception propagates out of authenticate.
            val domain = authenticator.domainRepository.get() ?: throw RuntimeException("Domain not found")

            val token = data?.let { Token(domain, it.accessToken, it.expiresIn) }
            val refreshToken = data?.let { Token(domain, it.refreshToken, it.expiresIn) }

            token?.let {
                tokenRepository.saveToken(domain, it)
            }
            refreshToken?.let {
                tokenRepository.saveRefreshToken(domain, it)
            }
            userId?.let {
                authenticator.customerRepository.userId = it.toInt()
            }

            authenticator.initSocketRepositoryUseCase.initSocket()

            return token
        }


        /**
         * Performs a full auth call with product credentials; a missing domain or an invalid
         * device id throws before any request is made.
         */
        private suspend fun requestAuth(
            authenticator: HcAuthenticator,
        ): NAuthResponse? {
            val tokenRepository = authenticator.secureRepository
            val customerRepository = authenticator.customerRepository
            val domain = authenticator.domainRepository.get() ?: throw RuntimeException("Domain not found")

            val userModelId = customerRepository.userModelId
            val deviceIdPair = customerRepository.deviceInfo
            val deviceId = deviceIdPair.first
            val badDeviceId = deviceIdPair.second
            // The stored userId is sent only when there is no userModelId or the device id is
            // flagged bad; otherwise null is sent.
            val userId: Int? = if (userModelId.isNullOrBlank() || badDeviceId) customerRepository.userId else null

            if (isValidDeviceId(deviceId).not()) throw IllegalStateException("Device id is not valid")

            // Without registration data the header carries product -1 and an empty secret.
            val productId = tokenRepository.registrationData?.id ?: -1
            val productSecret = tokenRepository.registrationData?.secret ?: ""

            val headers = mapOf("Authorization" to "Bearer product=\"$productId\" secret=\"$productSecret\"")

            return authenticator.authApi.auth(
                domain = domain,
                userModelId = userModelId,
                userId = userId,
                deviceId = deviceId,
                headers = headers
            )
        }
    }


    /**
     * Returning null tells OkHttp to give up and hand the challenge response to the caller, while
     * a non-null request is retried.
     */
    override fun authenticate(route: Route?, response: Response): Request? {

        val request = response.request
        val networkResponse = response.networkResponse

        // A DELETE to an /auth URL is never retried, so no token is fetched for it.
        if (request.url.toString().contains("/auth") && request.method == "DELETE") return null

        if (networkResponse?.code == 403) {
            val gson = Gson()
            val error = try{

                // The status message, not the body, is parsed as NRequestError; unparseable or
                // empty text becomes AccessRestrictionException.
                gson.fromJson(networkResponse.message, NRequestError::class.java)
                    ?: throw AccessRestrictionException()
            } catch (e: JsonSyntaxException) {
                throw AccessRestrictionException()
            }

            if (error.code == "password_authorization_required") {
                throw PasswordRequiredException()
            } else if (error.code == "customer_is_blocked") {
                // A blocked customer only sets the loading flag and the ERROR_BLOCKED_USER state,
                // then falls through to re-authentication.
                inMemoryRepository.setLoadingMore(true)
                setSdkStateUseCase.setSdkState(SyneVik.State.ERROR_BLOCKED_USER)
            }

        } else if (networkResponse?.code == 429) {
            throw TooManyRequestsException()

        } else if (networkResponse?.code == 400) {
            throw UnknownException()
        }

        // The lock makes concurrent challenges refresh one at a time. A thread that waited sees
        // the new token, whose string no longer matches its own request's header, so it reuses
        // that token instead of refreshing again.
        return synchronized(this) {
            runBlocking {
                val tokenRepository = secureRepository

                logger.log("Authenticator", "Authenticating: ${response.request.url}")

                val token = tokenRepository.token?.let {
                    logger.log("Authenticator", "token is not null. Checking if it is expired")

                    // An unexpired token is reused as is unless the server rejected it; otherwise it
                    // is refreshed if a refresh token exists, falling back to a full auth.
                    if (it.isExpired || (response.code == 401 && request.header("Authorization") == it.toString())) {
                        logger.log("Authenticator", "Token is expired. Refreshing it")

                        val refreshToken = tokenRepository.refreshToken

                        if (refreshToken != null) {

                            // The refresh call runs synchronously with the old access token as
                            // Authorization; a null body, as from a failed refresh, falls back to
                            // a full auth.
                            val token2Response = authApi.refreshAuthAsync(
                                refreshToken = refreshToken.token,
                                headers = mapOf("Authorization" to it.toString())
                            ).execute()

                            val authResponse = token2Response.body()
                                ?: requestAuth(authenticator@ this@HcAuthenticator)

                            saveAuthResponse(
                                authenticator = authenticator@ this@HcAuthenticator,
                                authResponse = authResponse
                            )

                        } else {
                            saveAuthResponse(
                                authenticator = authenticator@ this@HcAuthenticator,
                                authResponse = requestAuth(authenticator@ this@HcAuthenticator)
                            )
                        }

                    } else {
                        it
                    }

                } ?: saveAuthResponse(
                    authenticator = authenticator@ this@HcAuthenticator,
                    authResponse = requestAuth(authenticator@ this@HcAuthenticator)
                )


                response.request.newBuilder().apply {
                    // If no token could be obtained, the retry carries an empty Authorization
                    // header.
                    header("Authorization", token?.toString() ?: "")
                }.build()
            }
        }
    }
}
