/*
 * Turns each emitted user map into a list of its agents that are not blocked, ignoring the map
 * keys.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.models.chat.HcUserModel

import kotlinx.coroutines.flow.FlowCollector

class ActiveUsersCollector(private val collector: FlowCollector<List<HcUserModel>>) : FlowCollector<Map<*, HcUserModel>> {

    override suspend fun emit(event: Map<*, HcUserModel>) {
        collector.emit(event.values.toList().filter { it.isAgent && !it.isBlocked })
    }
}
