/*
 * Declares a store for chat SDK UI state. SDK state, current chat id, chat counts and agents are
 * offered as StateFlows that observers can collect. View type, visibility, search query, input,
 * GDPR and loading flags are plain getter and setter pairs that are read on demand. A last group
 * holds two untyped lists, one for chats and one for agents, from which a single active list is
 * chosen.
 */
package com.synevik.library.repository.storage.in_memory

import com.synevik.library.core.options.chat.HcChatViewType
import com.synevik.library.repository.models.remote.application.prechat.GdprModel
import com.synevik.library.repository.models.state.ChatsStateModel
import com.synevik.library.repository.models.state.SdkStateHandlerModel
import com.synevik.library.ui.models.chat.HcUserModel
import kotlinx.coroutines.flow.StateFlow

interface InMemoryRepository {
    fun setSdkState(state: SdkStateHandlerModel)
    fun getSdkState(): StateFlow<SdkStateHandlerModel>

    fun setChatViewType(viewType: HcChatViewType)
    fun getChatViewType(): HcChatViewType

    fun setChatListVisible(visible: Boolean)
    fun isChatListVisible(): Boolean

    fun getChatsState(): StateFlow<ChatsStateModel>
    fun setChatsCount(count: Int)

    fun isChatsVisible() : Boolean
    fun setChatsVisible(visible: Boolean)

    fun setChatsLoading(loading: Boolean)
    fun isChatsLoading(): Boolean

    fun getSearchQuery(): String
    fun setSearchQuery(query: String)

    fun getCurrentChatId(): StateFlow<Int?>
    fun setCurrentChatId(id: Int?)

    fun isInputEnabled(): Boolean
    fun setInputEnabled(enabled: Boolean)

    fun getGdprModel(): GdprModel?
    fun setGdprModel(model: GdprModel?)

    fun getAgents(): StateFlow<Map<Int, HcUserModel>>

    fun updateAgents(agents: Map<Int, HcUserModel>)

    fun setAgentOnline(agentId: Int, online: Boolean?)

    fun isLoadingMore(): Boolean

    fun setLoadingMore(loading: Boolean)

    fun isDataReady(): Boolean

    fun setDataReady(ready: Boolean)

    fun getAgent(agentId: Int?): HcUserModel?

    fun stopChatsLoading()

    //Chats list

    fun setChatListEnabled(enabled: Boolean)

    fun setAgentListEnabled(enabled: Boolean)

    /**
     * Returns whichever of the chat or agent list applies now; elements are untyped, so callers
     * must know what they stored.
     */
    fun getActiveList(): List<Any?>

    fun setAgentList(list: List<Any?>)

    fun setChatList(list: List<Any?>)

    fun clearAgentList()

    fun clearChatList()
}
