/*
 * Connects or reuses the socket held by SocketRepository and records each attempt in its status
 * flow. A call returns early when the socket is connected and both event subscriptions are active,
 * or when the registered application id is invalid. A connected socket that lacks subscriptions is
 * only resubscribed. Otherwise a new socket is created with connect, reconnect, connect_error and
 * disconnect listeners, and a failure during creation leaves the socket null.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.di.rootPackagePrefix
import com.synevik.library.repository.socket.SocketEventListener
import com.synevik.library.repository.socket.SocketRepository
import com.synevik.library.repository.socket.isSocketConnected
import com.synevik.library.utils.constants.isValidId

import io.socket.client.IO

class HcInitSocketRepositoryUseCase(
    private val socketRepository: SocketRepository,
) : UseCase {

    fun initSocket(): Unit = with(socketRepository) {
        // The count rises on every call, including calls that later return early or fail
        // validation.
        mutableStatus.value = mutableStatus.value.copy(
            isConnected = socket.isSocketConnected(),
            connectionsCount = ++initCount,
        )
        if (mutableStatus.value.isUserEventsSubscribed &&
            mutableStatus.value.isOrganizationEventsSubscribed &&
            socket.isSocketConnected()
        ) {
            logger.logDebug(TAG, "Initializing: skip init. Initializations count: $initCount")
            logStatus(); return
        }
        domain = domainRepository.get()
        // Missing registration data or a missing user id become -1. The check below stops on an
        // invalid application id before any socket is touched.
        applicationId = secureRepository.registrationData?.id ?: -1
        userId = customerRepository.userId ?: -1
        if (!isValidId(applicationId)) {
            logger.logError(TAG, "Initializing: applicationId is invalid. applicationId: $applicationId")
            return
        }
        if (socket.isSocketConnected()) {
            logger.logDebug(TAG, "initMessagingSocket: socket is already connected")
            subscribeToEvents()
        } else {
            // The old socket is closed first, so it stops reconnecting beside the new one.
            socket?.disconnect()
            socket = try {
                // The host is built from the stored domain and rootPackagePrefix. Reconnection is
                // on, and only the websocket transport is used.
                val url = "https://$domain.synevik.$rootPackagePrefix"
                val opts = IO.Options().apply {
                    reconnection = true
                    path = "/service-socket.io"
                    transports = arrayOf("websocket")
                }
                IO.socket(url, opts).apply {
                    on("connect", SocketEventListener(this@with, 0))
                    on("reconnect", SocketEventListener(this@with, 1))
                    on("connect_error", SocketEventListener(this@with, 2))
                    on("disconnect", SocketEventListener(this@with, 3))
                    connect()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                logger.logErrorWithException(TAG, "error", e); null
            }
        }
        logger.logDebug(TAG, "Initializing...")
        logStatus()
    }

    private companion object {
        const val TAG = "HCSocketRepository"
    }
}
