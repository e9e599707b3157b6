package com.synevik.library.repository.storage

import com.synevik.library.ui.models.chat.HcUserModel

/** Agents by id, and the id of the customer's own user. */
interface IAgentModelProvider {
    fun getAgentId(): Int?
    fun getAgentById(id: Int): HcUserModel
}
