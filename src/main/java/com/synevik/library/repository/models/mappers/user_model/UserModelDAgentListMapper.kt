/*
 * Maps stored agents to chat user models in the same order, reusing one UserModelDAgentMapper for
 * every element; an empty list yields an empty list.
 */
package com.synevik.library.repository.models.mappers.user_model

import com.synevik.library.repository.storage.database.models.chat.agents.DAgent
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.utils.Mapper

internal class UserModelDAgentListMapper : Mapper<List<DAgent>, List<HcUserModel>> {

    override suspend fun map(list: List<DAgent>): List<HcUserModel> {
        val userMapper = UserModelDAgentMapper()
        return list.map { userMapper.mapAgent(it) }
    }
}
