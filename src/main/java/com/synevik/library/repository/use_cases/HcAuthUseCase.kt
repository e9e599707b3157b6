/*
 * Authenticates this device with the organization's domain and stores the result. The domain and a
 * valid device id must already be stored, and the registration data signs the request. On success
 * it saves the access and refresh tokens, updates the customer id, and only then starts the
 * socket. An empty answer returns null and changes nothing.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.repository.storage.local.token.Token
import com.synevik.library.utils.constants.isValidDeviceId

/**
 * Opens a session for this device: the tokens are stored for the organization and the socket is
 * started with them.
 */
class HcAuthUseCase(
    private val domainRepository: DomainRepository,
    private val customerRepository: CustomerRepository,
    private val secureRepository: SecureRepository,
    private val remoteRepository: HcRemoteRepository,
    private val initSocketRepositoryUseCase: HcInitSocketRepositoryUseCase,
) : UseCase {

    suspend fun auth(): Token? {
        // Throws IllegalStateException before any network call when no domain or no valid device
        // id is stored.
        val domain = domainRepository.get() ?: throw IllegalStateException("Domain not found")
        val deviceId = customerRepository.deviceId
        if (!isValidDeviceId(deviceId)) throw IllegalStateException("Device id is not valid")
        val registration = secureRepository.registrationData
        // With no registration data stored, the id falls back to -1 and the secret to empty text,
        // so the request is still sent.
        val headers = mapOf(
            "Authorization" to "Bearer product=\"${registration?.id ?: -1}\" secret=\"${registration?.secret ?: ""}\""
        )
        val response = remoteRepository.apiAuth.auth(
            domain = domain,
            userModelId = customerRepository.userModelId,
            userId = customerRepository.userId,
            deviceId = deviceId,
            headers = headers
        )
        val data = response?.data ?: return null
        val token = Token(domain, data.accessToken, data.expiresIn)
        secureRepository.saveToken(domain, token)
        // The refresh token is stored with the access token's expiresIn, not with a lifetime of
        // its own.
        secureRepository.saveRefreshToken(domain, Token(domain, data.refreshToken, data.expiresIn))
        // The user id arrives as text; a value that does not parse as an Int leaves the stored id
        // as it was.
        response.userId?.toIntOrNull()?.let { customerRepository.userId = it }
        // Runs last, so an exception from saving the tokens stops the call before any socket
        // starts.
        initSocketRepositoryUseCase.initSocket()
        return token
    }
}
