/*
 * Contract for storing access and refresh tokens per user or domain, registration data and a
 * current user, with removal by user code.
 */
package com.synevik.library.repository.storage.local.token

import com.synevik.library.repository.models.local.InitModel

interface SecureRepository {
    var currentUser: String?
    val token: Token?
    val refreshToken: Token?
    val registrationData: InitModel?

    fun saveToken(domain: String, token: Token)
    fun saveRefreshToken(userCode: String?, token: Token)

    fun setRegistrationData(data: InitModel)
    fun remove(userCode: String?)
}
