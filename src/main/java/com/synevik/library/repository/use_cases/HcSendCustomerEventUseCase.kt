/*
 * Sends a named event with its data for the stored customer.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.local.client.CustomerRepository

/** Records an event of the customer's (SyneVik.trackEvent) on the server. */
class HcSendCustomerEventUseCase(
    private val customerRepository: CustomerRepository,
    private val remoteRepository: HcRemoteRepository,
) : UseCase {
    suspend fun send(name: String, data: Map<String, Any>): Any {
        // Fails before the network call when no customer id is stored; HcUpdateUserUseCase is what
        // stores it.
        val customerId = customerRepository.userId ?: throw IllegalStateException("Customer is not initialized")
        remoteRepository.api.sendEvent(customerId, mapOf("name" to name, "data" to data))
        // Returns the event name once the server call succeeds.
        return name
    }
}
