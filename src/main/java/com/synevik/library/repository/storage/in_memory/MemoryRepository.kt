/*
 * Keeps chat SDK UI state in the fields of one object, with no persistence. Four values live in
 * MutableStateFlows that are exposed read-only, so collectors see each change; the rest are plain
 * vars that only give the latest write when read. One ChatsStateModel packs the unread count and a
 * loading flag, and each setter rebuilds it while keeping the other field. getActiveList picks
 * between the chat and agent lists.
 */
package com.synevik.library.repository.storage.in_memory

import android.util.Log
import com.synevik.library.core.SyneVik
import com.synevik.library.core.options.chat.HcChatViewType
import com.synevik.library.repository.models.remote.application.prechat.GdprModel
import com.synevik.library.repository.models.state.ChatsStateModel
import com.synevik.library.repository.models.state.SdkStateHandlerModel
import com.synevik.library.ui.models.chat.HcUserModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MemoryRepository : InMemoryRepository {

    private val sdkStateFlow = MutableStateFlow(SdkStateHandlerModel(SyneVik.State.IDLE, SyneVik.State.IDLE))
    private var chatViewType = HcChatViewType.CHAT_ONLY
    private val chatsStateFlow = MutableStateFlow(ChatsStateModel(0, false))
    private val agentsFlow = MutableStateFlow(mapOf<Int, HcUserModel>())
    private val currentChatIdFlow = MutableStateFlow<Int?>(null)

    /**
     * Visible by default, so getActiveList starts on the chat side.
     */
    private var chatListVisible = true
    private var searchQuery = ""
    private var inputEnabled = true
    private var gdprModel: GdprModel? = null
    private var isLoadingMore = false
    private var isDataReady = false
    private var chatsVisible = false

    /**
     * Both start false, so getActiveList returns an empty list until the matching flag is enabled.
     */
    private var chatListEnabled = false
    private var agentListEnabled = false

    /**
     * Read-only views, so only this class can emit new values.
     */
    private val sdkState = sdkStateFlow.asStateFlow()
    private val chatsState = chatsStateFlow.asStateFlow()
    private val agents = agentsFlow.asStateFlow()
    private val currentChatId = currentChatIdFlow.asStateFlow()

    /**
     * Mutated in place; getActiveList returns these same instances, so earlier holders see later
     * set and clear calls.
     */
    private val chatList: MutableList<Any?> = ArrayList()
    private val agentList: MutableList<Any?> = ArrayList()

    override fun getSdkState(): StateFlow<SdkStateHandlerModel> =
        sdkState

    override fun setSdkState(state: SdkStateHandlerModel) {
        sdkStateFlow.value = state
    }

    override fun setChatViewType(viewType: HcChatViewType) {
        chatViewType = viewType
    }

    override fun getChatViewType(): HcChatViewType =
        chatViewType

    override fun getChatsState(): StateFlow<ChatsStateModel> =
        chatsState

    override fun getCurrentChatId(): StateFlow<Int?> =
        currentChatId

    override fun setCurrentChatId(id: Int?) {
        currentChatIdFlow.value = id
        Log.d("MemoryRepository", "setCurrentChatId: $id")
    }

    override fun setChatListVisible(visible: Boolean) {
        chatListVisible = visible
    }

    override fun isChatListVisible(): Boolean =
        chatListVisible

    override fun setLoadingMore(loading: Boolean) {
        isLoadingMore = loading
    }

    override fun isLoadingMore(): Boolean =
        isLoadingMore

    override fun getSearchQuery(): String =
        searchQuery

    override fun setSearchQuery(query: String) {
        searchQuery = query
    }

    override fun getAgents(): StateFlow<Map<Int, HcUserModel>> =
        agents

    override fun updateAgents(agents: Map<Int, HcUserModel>) {
        // Merges: keys in agents overwrite existing ones and other agents stay, e.g. {1, 2}
        // updated with {2, 3} holds 1, the new 2, and 3. The flow emits only if the new map
        // differs by equals.
        agentsFlow.value = agentsFlow.value.plus(agents)
    }

    override fun setAgentOnline(agentId: Int, online: Boolean?) {
        // Mutates the stored model in place, so the flow does not emit; null counts as offline,
        // and an unknown id does nothing.
        agentsFlow.value[agentId]?.isOnline = online == true
    }

    override fun setChatsCount(count: Int) {
        // update applies the lambda atomically, keeping customerHasChats while replacing the
        // count.
        chatsStateFlow.update {
            ChatsStateModel(
                unreadChatsCount = count,
                customerHasChats = it.customerHasChats
            )
        }
    }

    override fun isDataReady(): Boolean {
        return isDataReady
    }

    override fun setDataReady(ready: Boolean) {
        isDataReady = ready
    }

    override fun isInputEnabled(): Boolean {
        return inputEnabled
    }

    override fun setInputEnabled(enabled: Boolean) {
        inputEnabled = enabled
    }

    override fun isChatsVisible(): Boolean {
        return chatsVisible
    }

    override fun setChatsVisible(visible: Boolean) {
        chatsVisible = visible
    }

    override fun getGdprModel(): GdprModel? {
        return gdprModel
    }

    override fun setGdprModel(model: GdprModel?) {
        gdprModel = model
    }

    override fun setChatsLoading(loading: Boolean) {
        // The loading flag is stored in customerHasChats, keeping the count; isChatsLoading reads
        // it back from there.
        chatsStateFlow.update {
            ChatsStateModel(
                unreadChatsCount = it.unreadChatsCount,
                customerHasChats = loading
            )
        }
    }

    override fun isChatsLoading(): Boolean {
        return chatsStateFlow.value.customerHasChats
    }

    override fun getAgent(agentId: Int?): HcUserModel? {
        return agentsFlow.value[agentId]
    }

    /**
     * Clears the chats-state flag, which emits, and isLoadingMore, which does not.
     */
    override fun stopChatsLoading() {
        setChatsLoading(false)
        isLoadingMore = false
    }

    // Chats list

    override fun getActiveList(): List<Any?> {
        // Visibility picks the side, then that side's enabled flag decides; e.g. visible with
        // chatListEnabled false yields empty even if chatList has items.
        return if (isChatListVisible()) {
            if (chatListEnabled) chatList else emptyList()
        } else {
            if (agentListEnabled) agentList else emptyList()
        }
    }

    override fun setAgentList(list: List<Any?>) {
        // Replaces contents, not the reference, so a list already returned by getActiveList shows
        // the new items.
        agentList.clear()
        agentList.addAll(list)
    }

    override fun setChatList(list: List<Any?>) {
        chatList.clear()
        chatList.addAll(list)
    }

    override fun setChatListEnabled(enabled: Boolean) {
        chatListEnabled = enabled
    }

    override fun setAgentListEnabled(enabled: Boolean) {
        agentListEnabled = enabled
    }

    override fun clearAgentList() {
        agentList.clear()
    }

    override fun clearChatList() {
        chatList.clear()
    }
}
