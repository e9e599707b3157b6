/*
 * Converts a network agent into the chat UI user model. Flags and the id are copied as they are,
 * and initials come from the full name. The avatar goes through imageUrl, and the color is picked
 * from the agent id by HcUserModel.colorFor.
 */
package com.synevik.library.repository.models.mappers.user_model

import com.synevik.library.repository.models.remote.application.NApplicationAgent
import com.synevik.library.ui.models.chat.HcUserModel
import com.synevik.library.utils.Mapper
import com.synevik.library.utils.constants.imageUrl
import com.synevik.library.utils.extensions.getInitials

class NApplicationAgentToHcUserModelMapper :
    Mapper<NApplicationAgent, HcUserModel> {

    override suspend fun map(o: NApplicationAgent): HcUserModel = toHcUserModel(o)

    fun toHcUserModel(netAgent: NApplicationAgent): HcUserModel {
        return HcUserModel().apply {
            id = netAgent.id
            fullName = netAgent.fullName
            // This reads the fullName just assigned from the agent, so it relies on the agent's
            // full name being present.
            initials = getInitials(fullName!!)
            avatar = netAgent.avatar.imageUrl()
            isVisible = netAgent.isVisible
            isVisibleInChat = netAgent.isVisibleInChat
            isOnline = netAgent.isOnline
            color = HcUserModel.colorFor(netAgent.id)
            isDisabled = netAgent.isDisabled
        }
    }
}
