/*
 * Supplies agent data by delegation: the current agent id is the customer repository's userId, and
 * lookup by id goes to the get-agent use case.
 */
package com.synevik.library.repository

import com.synevik.library.repository.storage.IAgentModelProvider
import com.synevik.library.repository.storage.local.client.CustomerRepository
import com.synevik.library.repository.use_cases.HcGetAgentUseCase
import com.synevik.library.ui.models.chat.HcUserModel

class AgentModelProvider(
    private val agentUseCase: HcGetAgentUseCase,
    private val customerRepository: CustomerRepository
): IAgentModelProvider {

    override fun getAgentId(): Int? = customerRepository.userId

    override fun getAgentById(id: Int): HcUserModel = agentUseCase.getAgent(id)
}
