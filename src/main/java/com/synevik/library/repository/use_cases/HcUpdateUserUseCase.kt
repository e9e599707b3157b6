package com.synevik.library.repository.use_cases

import com.synevik.library.core.models.user.HCUser
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.HcStorageRepository
import com.synevik.library.repository.storage.in_memory.InMemoryRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.utils.constants.isValidDeviceId
import com.synevik.library.utils.logger.HcLogger

/**
 * Registers this device with the server for the given user (or the stored one), stores the
 * customer the server knows them as and opens a session for the device.
 */
class HcUpdateUserUseCase(
    private val customerRepository: CustomerRepository,
    private val storageRepository: HcStorageRepository,
    private val inMemoryRepository: InMemoryRepository,
    private val getUserModelUseCase: HcGetUserModelUseCase,
    private val remoteRepository: HcRemoteRepository,
    private val getUserDeviceDataUseCase: HcGetUserDeviceDataUseCase,
    private val authUseCase: HcAuthUseCase,
    private val logger: HcLogger,
) : UseCase {

    /**
     * relogin registers the device anew for this user; otherwise a registered device is updated.
     * Another user_id than the stored one needs a logout first.
     */
    suspend fun update(user: HCUser?, relogin: Boolean): HCUser? {
        val stored = getUserModelUseCase.getUser()
        if (user?.userId != null && !stored?.userId.isNullOrBlank() && user.userId != stored?.userId) {
            throw IllegalStateException("Forbidden to update the user_id field. Call logout first")
        }
        val newUser = when {
            user == null -> stored ?: HCUser.createEmpty()
            stored == null -> user
            else -> stored.merge(user)
        }

        val deviceData = getUserDeviceDataUseCase.collectDeviceData(newUser)
        val deviceId = customerRepository.deviceId
        val response = if (relogin || !isValidDeviceId(deviceId)) {
            remoteRepository.apiUpload.createDevice(deviceData)
        } else {
            remoteRepository.apiUpload.updateDevice(deviceId, deviceData)
        }
        response.data?.id?.let { customerRepository.deviceId = it }

        val customer = response.included?.firstOrNull { it.type == "customers" }
        val serverUser = customer?.attributes?.also { it.serverId = customer.id ?: -1 } ?: newUser
        customer?.id?.let { customerRepository.userId = it }
        customerRepository.userModelId = serverUser.userId
        customerRepository.user = serverUser
        customerRepository.lastSavedUserDataHash = serverUser.toString().hashCode()
        inMemoryRepository.setLoadingMore(serverUser.blocked == true)
        logger.logDebug("HcUpdateUserUseCase", "customer ${customerRepository.userId} on device ${customerRepository.deviceId}")

        authUseCase.auth()
        return serverUser
    }
}
