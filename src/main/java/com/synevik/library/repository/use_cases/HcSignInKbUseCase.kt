/*
 * Signs the customer into the knowledge base with the given token and stores the returned user as
 * the secure repository's current user. If the sign-in call fails, currentUser stays unchanged and
 * the error is rethrown through mapError.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.local.token.SecureRepository
import com.synevik.library.utils.extensions.mapError

class HcSignInKbUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val secureRepository: SecureRepository
) : UseCase {

    suspend fun signInKb(customerToken: String) {
        try {
            val currentUser = remoteRepository.signInKb(customerToken)
            secureRepository.currentUser = currentUser
        } catch (error: Exception) {
            throw mapError(error)
        }
    }

}
