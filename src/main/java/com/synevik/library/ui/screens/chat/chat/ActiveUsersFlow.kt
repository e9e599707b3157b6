/*
 * Wraps a state flow of user maps so collectors receive filtered agent lists; collection never
 * ends, because collecting a StateFlow never completes.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.models.chat.HcUserModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class ActiveUsersFlow(
    private val source: StateFlow<Map<*, HcUserModel>>
) : Flow<List<HcUserModel>> {
    override suspend fun collect(collector: FlowCollector<List<HcUserModel>>) {
        source.collect(ActiveUsersCollector(collector))
    }
}
