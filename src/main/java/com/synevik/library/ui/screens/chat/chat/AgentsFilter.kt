package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.models.chat.HcUserModel

fun agentsFilter(users: List<HcUserModel>, agentIds: Set<Int>): List<HcUserModel> {
    // An empty id set means no filtering
    if (agentIds.isEmpty()) {
        return users
    }

    // Keeps the order of users; ids with no matching user add nothing.
    return users.filter { agentIds.contains(it.id) }
}
