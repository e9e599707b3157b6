/*
 * Gathers the SDK's remote, domain, secure, customer, settings, storage, advanced-settings, socket
 * and in-memory repositories behind one class, and keeps none of the state itself. Application
 * settings reach settingsRepository and memoryRepository in two ways: in full from
 * loadApplicationData, or in part from setApplicationsSettings. The simple getters then read those
 * values back. A session is set up in order: saveInitData stores the init model and domain,
 * updateUser creates or updates the customer, subscribeOrganizationSocket opens the organization
 * sockets, and subscribeSocket adds the customer's service socket and event subscriptions.
 * disconnectFromSocket and logout take this down. Drafts and article-rating history go straight to
 * the local Room database through DAO callables.
 */
package com.synevik.library.repository

import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.synevik.library.config.Config
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions
import com.synevik.library.customer.CustomerRepository
import com.synevik.library.dao.DraftMessageDaoImpl
import com.synevik.library.dao.DraftMessageInsertCallable
import com.synevik.library.dao.DraftMessagesLiveDataCallable
import com.synevik.library.dao.RatingHistoryCallable
import com.synevik.library.dao.RatingHistoryDaoImpl
import com.synevik.library.dao.RatingIdCallable
import com.synevik.library.dao.RatingUpdateCallable
import com.synevik.library.departments.Department
import com.synevik.library.domain.DomainRepository
import com.synevik.library.drafts.DraftMessage
import com.synevik.library.items.AgentItem
import com.synevik.library.items.ChatInfo
import com.synevik.library.items.ChatListItem
import com.synevik.library.kb.KbArticle
import com.synevik.library.kb.KbCategory
import com.synevik.library.kb.KbSearchResult
import com.synevik.library.memory.MemoryRepository
import com.synevik.library.messages.MessagesPage
import com.synevik.library.prechat.PreChatField
import com.synevik.library.ratings.RatingHistory
import com.synevik.library.remote.RemoteRepository
import com.synevik.library.repository.models.local.InitModel
import com.synevik.library.repository.models.mappers.articles.KbArticleMapper
import com.synevik.library.repository.models.mappers.categories.KbCategoriesListMapper
import com.synevik.library.repository.models.mappers.categories.KbCategoryMapper
import com.synevik.library.repository.models.mappers.chat.ChatInfoMapper
import com.synevik.library.repository.models.mappers.chat.ChatItemsListMapper
import com.synevik.library.repository.models.mappers.departments.DepartmentItemsListMapper
import com.synevik.library.repository.models.mappers.messages.MessageItemsListMapper
import com.synevik.library.repository.models.mappers.prechat.PreChatDataListMapper
import com.synevik.library.repository.models.mappers.search.KbSearchMapper
import com.synevik.library.repository.models.remote.application.prechat.GdprModel
import com.synevik.library.repository.models.remote.chats.chat_list_item.NChatData
import com.synevik.library.repository.models.remote.customer.NDeviceOut
import com.synevik.library.repository.models.remote.device.new_api.NDeviceResponse
import com.synevik.library.repository.models.socket.new_api.application.SApplicationSettings
import com.synevik.library.secure.SecureRepository
import com.synevik.library.settings.AdvancedSettingsRepository
import com.synevik.library.settings.SettingsRepository
import com.synevik.library.socket.CustomerChangedListener
import com.synevik.library.socket.CustomerLogoutListener
import com.synevik.library.socket.OnlinerConnectListener
import com.synevik.library.socket.OnlinerDisconnectListener
import com.synevik.library.socket.OnlinerReconnectListener
import com.synevik.library.socket.OrganizationConnectListener
import com.synevik.library.socket.OrganizationDisconnectListener
import com.synevik.library.socket.OrganizationReconnectListener
import com.synevik.library.socket.ServiceConnectListener
import com.synevik.library.socket.ServiceDisconnectListener
import com.synevik.library.socket.ServiceReconnectListener
import com.synevik.library.socket.SocketRepository
import com.synevik.library.storage.StorageRepository
import com.synevik.library.ui.chat.ChatViewType
import com.synevik.library.utils.logTaggedMessage
import com.synevik.library.utils.retryIO
import io.socket.client.IO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URISyntaxException

/**
 * Every property and method reads through to one of these nine collaborators, so two Repository
 * instances built on the same collaborators see the same data.
 */
class Repository(
    val remoteRepository: RemoteRepository,
    val domainRepository: DomainRepository,
    val secureRepository: SecureRepository,
    val customerRepository: CustomerRepository,
    val settingsRepository: SettingsRepository,
    val storageRepository: StorageRepository,
    val advancedSettingsRepository: AdvancedSettingsRepository,
    val socketRepository: SocketRepository,
    val memoryRepository: MemoryRepository
) {

    companion object {
        const val TAG = "HCRepository"
    }

    /**
     * Read fresh from secure storage on each access, so it is null until saveInitData has stored a
     * model.
     */
    val initData: InitModel?
        get() = secureRepository.initModel()

    /**
     * Applies a partial update: each setting the payload leaves null keeps its previous value. The
     * two "hidden" flags are inverted on the way in, so brandingHidden = true stores
     * brandingEnabled = false.
     */
    fun setApplicationsSettings(settings: SApplicationSettings) {
        settings.teamName()?.let { memoryRepository.supportTeamName = it }
        settings.attachmentsEnabled()?.let { settingsRepository.attachmentsEnabled = it }
        settings.waitingMessageVisible()?.let { memoryRepository.isWaitingMessageVisible = it }
        settings.brandingHidden()?.let { settingsRepository.brandingEnabled = !it }
        settings.endChatHidden()?.let { memoryRepository.isEndChatEnabled = !it }
    }

    /**
     * Looks up the agent map that loadApplicationData fills, so an id the server never sent gives
     * null.
     */
    fun getAgent(agentId: Int): AgentItem? {
        return memoryRepository.getAgent(agentId)
    }

    fun getAgentsList(): List<AgentItem> {
        return memoryRepository.agents()
    }

    /**
     * Only "removeChat" is acted on, and any other event name is ignored. When chatId is omitted,
     * the listeners receive an NChatData built from -1.
     */
    fun emitInnerEvent(event: String, chatId: Int = -1) {
        val repository = socketRepository
        when (event) {
            "removeChat" -> {
                val data = NChatData(chatId)
                // Listeners are notified while the flag is set, pending changes are applied afterwards
                repository.isDispatching = true
                // Entries whose reference now returns null are skipped rather than removed here.
                for ((_, reference) in repository.listeners) {
                    reference.get()?.onChatRemoved(data)
                }
                repository.isDispatching = false
                repository.flushPendingListeners()
            }
        }
    }

    fun getChatViewType(): ChatViewType {
        return memoryRepository.chatViewType
    }

    fun getLastChatId(): Int? {
        return customerRepository.lastChatId
    }

    fun clearLastChatId() {
        customerRepository.clearLastChatId()
    }

    fun getLastScreenTag(): String? {
        return customerRepository.lastScreenTag
    }

    fun saveLastScreenTag(tag: String) {
        customerRepository.lastScreenTag = tag
    }

    /**
     * Builds the form from the server fields in memory followed by the fields in the client
     * options, then adds a GDPR checkbox when the GDPR model enables it for the current online
     * state.
     */
    fun getPreChatData(): List<PreChatField> {
        val fields = memoryRepository.preChatFields()
        val settings = options.preChatFormSettings
        val fieldsList = settings?.data?.toList() ?: emptyList()
        // distinctBy keeps the first field with each key, so a server field wins over an option
        // field with the same key: server [name, email] plus options [email, phone] gives [name,
        // email(server), phone].
        val mergedFields = (fields + fieldsList).distinctBy { it.key }.toMutableList()

        val gdprModel = getGdprModel()
        // A null GDPR model or a null enabled state counts as disabled, because only an explicit
        // true adds the checkbox.
        val gdprCheckbox = gdprModel?.getEnabledState(isOrganizationOnline)
        val finalFields = if (gdprCheckbox == true) {
            // The checkbox always goes last, and its value carries the GDPR model's url.
            val item = PreChatField(PreChatField.Type.GDPR_CHECKBOX, true)
            item.value = gdprModel?.url
            return mergedFields + item
        } else {
            mergedFields
        }

        return finalFields
    }

    /**
     * Reads only the server fields in memory, so option fields and the GDPR checkbox never appear
     * in the department form.
     */
    fun getPreChatDataForDepartments(): List<PreChatField> {
        return memoryRepository.preChatFields()
            .filter { it.type == PreChatField.Type.TITLE || it.type == PreChatField.Type.DEPARTMENT_PICKER }
    }

    suspend fun getUnreadChatsCount(): Int {
        return remoteRepository.getUnreadChatsCount()
    }

    fun isRequestRatingEnabled(): Boolean {
        return settingsRepository.ratingRequestEnabled
    }

    /**
     * The true argument makes Room run the insert inside a transaction. The callable receives the
     * DAO implementation and the new DraftMessage.
     */
    suspend fun saveDraftMessage(chatId: Int, text: String) {
        val dao = storageRepository.database.appDatabase.draftMessageDao()
        val draftMessage = DraftMessage(chatId, text)
        val daoImpl = dao as DraftMessageDaoImpl
        CoroutinesRoom.execute(daoImpl.__db, true, DraftMessageInsertCallable(daoImpl, draftMessage))
    }

    /**
     * Leaves the flag unchanged when no customer exists yet. Otherwise it asks for page 0 with
     * size 1, since a single item is enough to know whether any chat exists.
     */
    suspend fun checkCustomerHaveChats() {
        if (!isCustomerInitialized()) {
            return
        }

        setCustomerHaveChats(getChatsPage(0, 1).isNotEmpty())
    }

    /**
     * Pages are zero-based and turned into an offset: page 2 with size 100 sends offset 200 and
     * limit 100.
     */
    suspend fun getChatsPage(
        page: Int,
        size: Int = 100,
        assignee: Int = -1,
        query: String? = null,
        orderBy: String = "unread"
    ): List<ChatListItem> {
        val options = HashMap<String, Any>()
        options["limit"] = size
        options["offset"] = page * size
        options["orderBy"] = orderBy

        // A null or blank query sends no searchQuery at all, so results are not filtered by text.
        if (!query.isNullOrBlank()) {
            options["searchQuery"] = query
        }

        // The default assignee of -1, and any value of zero or below, sends no assignee filter.
        if (assignee > 0) {
            options["assignee"] = assignee
        }

        val response = remoteRepository.getChats(options)
        return ChatItemsListMapper(this).map(response)
    }

    /**
     * Returns null when the chat has no stored draft.
     */
    suspend fun loadDraftMessage(chatId: Int): String? {
        return storageRepository.database.getDraftMessage(chatId)?.text
    }

    suspend fun removeDraftMessage(chatId: Int) {
        storageRepository.database.removeDraftMessage(chatId)
    }

    /**
     * Archived chats come from a separate endpoint. Both calls go through retryIO with its default
     * count, and the response's data is mapped to ChatInfo.
     */
    suspend fun loadChat(chatId: Int, isArchived: Boolean): ChatInfo {
        val response = if (!isArchived) {
            retryIO { remoteRepository.api.getChat(chatId) }
        } else {
            retryIO { remoteRepository.api.getArchivedChat(chatId) }
        }

        val chat = response.data

        return ChatInfoMapper().map(chat)
    }

    fun isAttachmentsEnabled(): Boolean {
        return settingsRepository.attachmentsEnabled
    }

    fun isBrandingEnabled(): Boolean {
        return settingsRepository.brandingEnabled
    }

    fun isEndChatEnabled(): Boolean {
        return memoryRepository.isEndChatEnabled
    }

    /**
     * A negative customerId means updateUser has not yet stored a customer, so no ping is sent.
     */
    suspend fun startOnlinePing() {
        if (customerRepository.customerId < 0) {
            return
        }

        remoteRepository.ping()
    }

    suspend fun getSeverTime() {
        withContext(Dispatchers.IO) {
        }
    }

    fun isWaitingMessageVisible(): Boolean {
        return memoryRepository.isWaitingMessageVisible
    }

    /**
     * The manual and auto variants of opened, clicked and replied differ only in the endpoint they
     * call, and each passes an explicit count of 2 to retryIO.
     */
    suspend fun setManualMessageOpened(messageId: Int) {
        retryIO(2) { remoteRepository.api.setManualMessageOpened(messageId) }
    }

    suspend fun setAutoMessageOpened(messageId: Int) {
        retryIO(2) { remoteRepository.api.setAutoMessageOpened(messageId) }
    }

    suspend fun setManualMessageClicked(messageId: Int) {
        retryIO(2) { remoteRepository.api.setManualMessageClicked(messageId) }
    }

    suspend fun setAutoMessageClicked(messageId: Int) {
        retryIO(2) { remoteRepository.api.setAutoMessageClicked(messageId) }
    }

    suspend fun setManualMessageReplied(messageId: Int) {
        retryIO(2) { remoteRepository.api.setManualMessageReplied(messageId) }
    }

    suspend fun setAutoMessageReplied(messageId: Int) {
        retryIO(2) { remoteRepository.api.setAutoMessageReplied(messageId) }
    }

    /**
     * The API takes the read flag before the chat id, the reverse of this method's parameters.
     */
    suspend fun setChatReadState(chatId: Int, read: Boolean) {
        retryIO(2) { remoteRepository.api.setChatReadState(read, chatId) }
    }

    suspend fun endChat(chatId: Int) {
        retryIO { remoteRepository.api.endChat(chatId) }
    }

    fun getGdprModel(): GdprModel? {
        return memoryRepository.gdprModel()
    }

    /**
     * The broadcast flag is stored next to the id, and isLastChatIsBroadcast reads it back.
     */
    fun saveLastChatId(chatId: Int, broadcast: Boolean) {
        customerRepository.lastChatId = chatId
        customerRepository.lastChatIsBroadcast = broadcast
    }

    suspend fun rateChat(chatId: Int, rating: Int) {
        retryIO { remoteRepository.api.rateChat(chatId, rating) }
    }

    /**
     * Returns true only when the remote call and the local history write both succeed. Any
     * exception along the way is caught and turned into false.
     */
    suspend fun rateArticle(articleId: Int, rating: Int): Boolean {
        return try {
            val storage = storageRepository
            val database = storage.database
            val customerId = storage.customerId
            val ratingDao = database.appDatabase.ratingHistoryDao() as RatingHistoryDaoImpl
            // Finds this customer's earlier rating of the article. The two placeholders are bound
            // to the article id and the storage customer id, in that order.
            val query = RoomSQLiteQuery.acquire("SELECT id FROM DRatingHistory WHERE article = ? AND customer = ? LIMIT 1", 2)
            query.bindLong(1, articleId.toLong())
            query.bindLong(2, customerId.toLong())
            // With no row the id becomes -1, so the article gets a new remote rating. An existing
            // positive id updates that rating instead of creating a second one.
            val localRatingId = CoroutinesRoom.execute(ratingDao.__db, false, RatingIdCallable(ratingDao, query)) ?: -1
            val response = retryIO(3) {
                if (localRatingId > 0) {
                    remoteRepository.api.updateArticleRating(localRatingId, articleId, rating)
                } else {
                    remoteRepository.api.rateArticle(articleId, rating)
                }
            }
            val historyStorage = storageRepository
            val data = response.data
            // History stores the server's id, article and type and is tagged with the current
            // customer, which lets getKbArticle's query find it later.
            val history = RatingHistory(data.id, data.article, data.type)
            history.customer = historyStorage.customerId
            val historyDao = historyStorage.database.appDatabase.ratingHistoryDao() as RatingHistoryDaoImpl
            CoroutinesRoom.execute(historyDao.__db, true, RatingUpdateCallable(historyDao, history))
            true
        } catch (e: Exception) {
            false
        }
    }

    fun getUser(): HCUser? {
        return customerRepository.currentUser()
    }

    /**
     * Needs both a stored id and a value other than -1, the value used elsewhere in this class to
     * mean "no customer".
     */
    fun isCustomerInitialized(): Boolean {
        return customerRepository.customerIdOrNull() != null && customerRepository.customerId != -1
    }

    /**
     * Returns the required user-data fields of the pre-chat form that the current user has no
     * value for.
     */
    fun getUnfilledRequiredUserDataParameters(): List<PreChatField> {
        val preChatFormSettings = getPreChatData().filter { it.type.isUserData() }
        // With no user, or a user without attributes, every user-data field is returned, whether
        // it is required or not.
        val user = getUser() ?: return preChatFormSettings
        val attributes = user.attributesMap ?: return preChatFormSettings
        val customData = user.customData
        // In the Map plus, customData entries override attributes that share a key.
        val extendedAttributes = if (customData != null) attributes + customData else attributes

        val unfilledFields = mutableListOf<PreChatField>()
        preChatFormSettings.forEach { field ->
            val value = extendedAttributes[field.key]?.toString()
            if (value.isNullOrBlank() && field.required) {
                unfilledFields.add(field)
            }
        }

        return unfilledFields
    }

    val isCustomerHasChats: Boolean
        get() = memoryRepository.isCustomerHasChats

    fun setCustomerHaveChats(hasChats: Boolean) {
        memoryRepository.isCustomerHasChats = hasChats
    }

    val isChatVisible: Boolean
        get() = memoryRepository.isChatVisible

    fun setChatVisibility(visible: Boolean) {
        memoryRepository.isChatVisible = visible
    }

    val isCustomerBlocked: Boolean
        get() = memoryRepository.isCustomerBlocked

    /**
     * Does nothing without a current user. Otherwise the saved user and the in-memory flag are
     * updated together, so isCustomerBlocked agrees with the persisted user.
     */
    fun setUserBlocked(blocked: Boolean) {
        val user = customerRepository.currentUser()
        if (user != null) {
            user.blocked = blocked
            customerRepository.saveUser(user)
            memoryRepository.setUserBlocked(blocked)
        }
    }

    val currentCustomerId: Int?
        get() = customerRepository.customerIdOrNull()

    /**
     * Wraps the current customer as an AgentItem, and is null when no user is saved.
     */
    val myself: AgentItem?
        get() = customerRepository.currentUser()?.let { AgentItem(it) }

    /**
     * getPreChatData reads this to decide on the GDPR checkbox, and loadDepartments reads it to
     * choose between the online and offline lists.
     */
    var isOrganizationOnline: Boolean
        get() = memoryRepository.isOrganizationOnline
        set(value) {
            memoryRepository.isOrganizationOnline = value
        }

    val supportTeamName: String?
        get() = memoryRepository.supportTeamName

    /**
     * Each access builds a new LiveData. It emits the most recent draft by timestamp across all
     * chats, and Room re-runs the query whenever the DDraftMessage table changes.
     */
    val draftMessagesLiveData: LiveData<DraftMessage?>
        get() {
            val dao = storageRepository.database.appDatabase.draftMessageDao() as DraftMessageDaoImpl
            val query = RoomSQLiteQuery.acquire("SELECT * FROM DDraftMessage ORDER BY timestamp DESC LIMIT 1", 0)
            return dao.__db.invalidationTracker.createLiveData(
                arrayOf("DDraftMessage"),
                false,
                DraftMessagesLiveDataCallable(dao, query)
            )
        }

    fun isLastChatIsBroadcast(): Boolean = customerRepository.lastChatIsBroadcast

    /**
     * Closes only the service socket. The organization socket stays connected, and only the
     * customer's changed and logout subscriptions are removed from it.
     */
    fun disconnectFromSocket() {
        val repository = socketRepository
        repository.serviceSocket?.close()
        repository.organizationSocket?.let { socket ->
            repository.unsubscribe(socket, "customer[${repository.domain}][${repository.customerId}].changed")
            repository.unsubscribe(socket, "customer[${repository.domain}][${repository.customerId}].logout")
        }
        repository.serviceSocket = null
        // Resetting these lets the next subscribeSocket call rebuild the service socket instead of
        // skipping.
        repository.initCount = 0
        repository.isInitialized = false
    }

    /**
     * Token and customerId are refreshed on every call, including skipped ones, and initCount
     * counts every call.
     */
    fun subscribeSocket() {
        val credentials = secureRepository.credentials()
        val userId = customerRepository.customerIdOrNull() ?: -1
        val repository = socketRepository
        repository.token = credentials?.token
        repository.customerId = userId
        repository.initCount++

        if (repository.isInitialized && repository.isServiceConnected() || repository.customerId == -1) {
            logTaggedMessage(
                "HCSocketRepository",
                "Initializing: skip init. Initializations count: ${repository.initCount}"
            )
        } else {
            val serviceUrl = "https://${repository.domain}.support-chat.${Config.domainZone}.example"
            val serviceOptions = IO.Options()
            serviceOptions.p = true
            serviceOptions.path = "/service-socket.io"
            serviceOptions.transports = arrayOf("websocket")
            // Any earlier service socket is closed before the new one replaces it.
            repository.serviceSocket?.close()
            val serviceSocket = IO.socket(serviceUrl, serviceOptions)
            serviceSocket.on("connect", ServiceConnectListener(repository))
            serviceSocket.on("reconnect", ServiceReconnectListener(serviceSocket, repository))
            serviceSocket.on("disconnect", ServiceDisconnectListener(serviceSocket))
            serviceSocket.connect()
            repository.serviceSocket = serviceSocket

            // The organization socket exists only after subscribeOrganizationSocket has run.
            // Without it, the customer events are not subscribed, yet isInitialized is still set
            // below.
            val organizationSocket = repository.organizationSocket
            if (organizationSocket != null) {
                // Re-subscribe to the customer's events, dropping listeners left from a previous session
                val changedEvent = "customer[${repository.domain}][${repository.customerId}].changed"
                if (organizationSocket.hasListeners(changedEvent)) {
                    for (listener in organizationSocket.listeners(changedEvent)) {
                        organizationSocket.off(changedEvent, listener)
                    }
                }
                // The server-side subscription is requested with the payload built by
                // subscribeData before the local handler is attached.
                organizationSocket.emit("subscribe", repository.subscribeData(changedEvent))
                organizationSocket.on(
                    changedEvent,
                    CustomerChangedListener(repository, changedEvent, null, repository)
                )
                logTaggedMessage("HCSocketRepository", "subscribed: $changedEvent")

                val logoutEvent = "customer[${repository.domain}][${repository.customerId}].logout"
                if (organizationSocket.hasListeners(logoutEvent)) {
                    for (listener in organizationSocket.listeners(logoutEvent)) {
                        organizationSocket.off(logoutEvent, listener)
                    }
                }
                organizationSocket.emit("subscribe", repository.subscribeData(logoutEvent))
                organizationSocket.on(
                    logoutEvent,
                    CustomerLogoutListener(repository, logoutEvent, null, repository)
                )
                logTaggedMessage("HCSocketRepository", "subscribed: $logoutEvent")
            }

            logTaggedMessage(
                "HCSocketRepository",
                "Initializing: \ndomain: ${repository.domain}\nuserId: ${repository.customerId}\napplicationId: ${repository.applicationId}"
            )
            // A later call with a connected service socket will skip everything above until
            // disconnectFromSocket resets this flag.
            repository.isInitialized = true
        }
    }

    /**
     * IO.socket throws URISyntaxException when the built URL is malformed.
     */
    @Throws(URISyntaxException::class)
    fun subscribeOrganizationSocket() {
        // Nothing is opened until a domain has been saved. A missing init model leaves
        // applicationId at -1.
        val domain = domainRepository.getDomain()
        val applicationId = secureRepository.initModel()?.id ?: -1
        val repository = socketRepository
        if (domain != null) {
            repository.domain = domain
            repository.applicationId = applicationId

            // The organization socket and the onliner socket share one host and differ only in
            // their path, and each gets its own connect, reconnect and disconnect listeners.
            val organizationUrl = "https://${repository.domain}.support-chat.${Config.domainZone}.example"
            val organizationOptions = IO.Options()
            organizationOptions.path = "/socket.io"
            organizationOptions.p = true
            organizationOptions.transports = arrayOf("websocket")
            val organizationSocket = IO.socket(organizationUrl, organizationOptions)
            organizationSocket.on("connect", OrganizationConnectListener(repository))
            organizationSocket.on("reconnect", OrganizationReconnectListener(organizationSocket, repository))
            organizationSocket.on("disconnect", OrganizationDisconnectListener(organizationSocket))
            organizationSocket.connect()
            repository.organizationSocket = organizationSocket

            val onlinerUrl = "https://${repository.domain}.support-chat.${Config.domainZone}.example"
            val onlinerOptions = IO.Options()
            onlinerOptions.p = true
            onlinerOptions.path = "/onliner"
            onlinerOptions.transports = arrayOf("websocket")
            val onlinerSocket = IO.socket(onlinerUrl, onlinerOptions)
            onlinerSocket.on("connect", OnlinerConnectListener(repository))
            onlinerSocket.on("reconnect", OnlinerReconnectListener(onlinerSocket, repository))
            onlinerSocket.on("disconnect", OnlinerDisconnectListener(onlinerSocket))
            onlinerSocket.connect()
            repository.onlinerSocket = onlinerSocket
        }
    }

    /**
     * Sockets are closed before the server call. The finally block clears local data even when the
     * remote logout fails, and that failure is still thrown to the caller.
     */
    suspend fun logout() {
        disconnectFromSocket()
        try {
            retryIO(2) { remoteRepository.api.logout() }
        } finally {
            // Secure data for the domain and the logged-in flag are cleared only when a domain is
            // known, while memory is cleared in every case.
            domainRepository.getDomain()?.let {
                secureRepository.clearDomain(it)
                customerRepository.isLoggedIn = false
            }
            memoryRepository.clear()
            logTaggedMessage("logout", "data cleared")
        }
    }

    suspend fun loadMessagesPage(
        requestId: Int,
        pageSize: Int = 100,
        pageNumber: Int,
        before: Long?,
        isArchived: Boolean
    ): MessagesPage {
        val options = HashMap<String, Any>()
        // A non-null before switches to cursor paging and sends neither limit nor offset. Without
        // it, pageSize 50 and pageNumber 3 send offset 150.
        if (before == null) {
            options["limit"] = pageSize
            options["offset"] = pageSize * pageNumber
        } else {
            options["before"] = before
        }

        val messagesResponse = if (!isArchived) {
            retryIO { remoteRepository.api.getMessages(requestId, options) }
        } else {
            retryIO { remoteRepository.api.getArchivedMessages(requestId, options) }
        }

        val messages = messagesResponse.data

        return MessageItemsListMapper().map(messages)
    }

    /**
     * Uses whatever customerId is stored, without checking isCustomerInitialized first.
     */
    suspend fun sendCustomerEvent(name: String, eventOptions: Map<String, Any>? = null): String {
        val customerId = customerRepository.customerId
        return remoteRepository.sendCustomerEvent(customerId, name, eventOptions)
    }

    /**
     * An equal model is a no-op. A different one clears settings, marks the customer logged in and
     * clears the old organization's secure data, with null when no model existed, before the new
     * model and domain are saved.
     */
    suspend fun saveInitData(model: InitModel) {
        val oldModel = secureRepository.initModel()
        if (oldModel == model) {
            return
        }

        if (oldModel != model) {
            settingsRepository.clear()
            customerRepository.isLoggedIn = true
            secureRepository.clearDomain(oldModel?.organization)
        }
        secureRepository.saveInitModel(model)
        domainRepository.saveDomain(model.organization)
    }

    /**
     * Creates a customer when none exists or when autoLoginUser is set, and otherwise updates the
     * existing one. It then stores the returned user and ids.
     */
    suspend fun updateUser(userData: NDeviceOut, autoLoginUser: Boolean): HCUser? {

        fun mapper(response: NDeviceResponse): HCUser? {
            // The user is the attributes of the first included entry whose type is "customers",
            // with serverId copied from that entry. It is null when no such entry exists.
            val included = response.included.firstOrNull { it.type == "customers" }
            val user = included?.let {
                it.attributes?.also { customer ->
                    customer.serverId = it.idInt
                }
            }
            customerRepository.saveUser(user)
            customerRepository.userId = user?.userId
            // customerId comes from the response's data, while initCustomerId is filled from the
            // included entry only if customerIdOrNull is still null after this assignment.
            customerRepository.customerId = response.data.id

            if (customerRepository.customerIdOrNull() == null) {
                customerRepository.initCustomerId = included?.idInt
            }

            // Keeping the storage customer id in step is what scopes the rating-history queries to
            // this customer.
            currentCustomerId?.let {
                storageRepository.customerId = it
            }

            // A missing user, or one without a blocked value, counts as not blocked.
            memoryRepository.setUserBlocked(user?.blocked ?: false)

            return user
        }

        val newUserId = userData.userId
        val userId = customerRepository.storedUserId()

        // A first login with no stored user id clears old credentials. A different, non-blank
        // stored id is refused until logout clears it.
        if (userId.isNullOrBlank()) {
            secureRepository.clearCredentials()
            customerRepository.userId = newUserId
        } else if (userId != newUserId) {
            throw IllegalStateException(
                "Forbidden to update the user_id field. Call logout first"
            )
        }

        val response = try {
            if (!isCustomerInitialized() || autoLoginUser) {
                retryIO(3) { remoteRepository.api.createCustomer(userData) }
            } else {
                val customerId = customerRepository.customerId
                retryIO(3) { remoteRepository.api.updateCustomer(customerId, userData) }
            }
        } catch (e: Exception) {
            customerRepository.clear()
            throw IllegalStateException("Something went wrong")
        }

        return mapper(response)
    }

    /**
     * The rating comes from local history for this customer and article, so it stays null for
     * articles never rated on this device.
     */
    suspend fun getKbArticle(id: Int): KbArticle {
        val article = remoteRepository.getKbArticle(id)
        val database = storageRepository.database
        val customerId = storageRepository.customerId
        val ratingDao = database.appDatabase.ratingHistoryDao() as RatingHistoryDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM DRatingHistory WHERE article = ? AND customer = ? LIMIT 1", 2)
        query.bindLong(1, id.toLong())
        query.bindLong(2, customerId.toLong())
        val ratingHistory = CoroutinesRoom.execute(ratingDao.__db, false, RatingHistoryCallable(ratingDao, query))
        return KbArticleMapper().map(article).also {
            it.rating = ratingHistory?.rating
        }
    }

    /**
     * The response is fetched and then discarded.
     */
    suspend fun getKnowledgeBaseConfig() {
        retryIO { remoteRepository.api.getKnowledgeBaseConfig() }
    }

    suspend fun getKbCategory(id: Int): KbCategory {
        val category = remoteRepository.getKbCategory(id)
        return KbCategoryMapper().map(category)
    }

    suspend fun getKbCategories(): List<KbCategory> {
        val categories = remoteRepository.getKbCategories()
        return KbCategoriesListMapper().map(categories)
    }

    suspend fun searchKb(query: String): List<KbSearchResult> {
        val mapper = KbSearchMapper()
        val response = retryIO { remoteRepository.api.searchKb(query) }
        return mapper.map(response)
    }

    suspend fun loadDepartments(): List<Department> {
        // Returns an empty list without making a request when no init model is saved.
        val model = secureRepository.initModel() ?: return emptyList<Department>()

        val response = remoteRepository.getDepartments(model.id)
        val mapper = DepartmentItemsListMapper()

        // The choice between lists follows isOrganizationOnline, which loadApplicationData sets.
        return if (this.isOrganizationOnline) {
            mapper.map(response.online)
        } else {
            mapper.map(response.offline)
        }
    }

    suspend fun loadApplicationData() {
        // Fails when saveInitData has not stored a model, because the application id comes from
        // it.
        val initModel: InitModel = secureRepository.initModel() ?: throw IllegalStateException("Application id not found")
        val applicationId = initModel.id
        val applicationData = retryIO { remoteRepository.api.getApplication(applicationId) }
        // Agents are keyed by id. When the response has none, the map is null and the agents
        // already in memory are kept below.
        val agents = applicationData.agents?.agentsData?.values?.map { it.id to AgentItem(it) }?.toMap()
        val settings = this.settingsRepository
        settings.brandingEnabled = applicationData.isBrandingEnabled
        settings.attachmentsEnabled = applicationData.isAttachmentsEnabled
        settings.ratingRequestEnabled = applicationData.isRatingRequestEnabled
        memoryRepository.isWaitingMessageVisible = applicationData.isWaitingMessageEnabled
        memoryRepository.isEndChatEnabled = applicationData.isEndChatEnabled
        val mapper = PreChatDataListMapper()
        val online = applicationData.getCurrentPreChatSettings(true)
        val offline = applicationData.getCurrentPreChatSettings(false)
        // Online settings feed the main pre-chat fields and offline settings feed the department
        // fields, and each list is cleared when its form is disabled.
        if (!online.isEnabled) {
            this.memoryRepository.clearPreChatFields()
        } else {
            this.memoryRepository.setPreChatFields(mapper.map(online.settings))
        }
        if (!offline.isEnabled) {
            this.memoryRepository.clearDepartmentPreChatFields()
        } else {
            this.memoryRepository.setDepartmentPreChatFields(mapper.map(offline.settings))
        }
        // The GDPR model is replaced only when at least one form is enabled, and otherwise the
        // previous model stays in memory.
        if (online.isEnabled || offline.isEnabled) {
            this.memoryRepository.setGdprModel(applicationData.gdprModel)
        }

        this.memoryRepository.isPreChatEnabled = online.isEnabled
        this.memoryRepository.setDepartmentPreChatEnabled(offline.isEnabled)
        // Only 1 and 2 map to specific types, so any other or unknown code falls back to
        // CHAT_FIRST.
        val chatViewType = when (applicationData.chatType) {
            1 -> ChatViewType.CHAT_ONLY
            2 -> ChatViewType.KB_ONLY
            else -> ChatViewType.CHAT_FIRST
        }

        memoryRepository.chatViewType = chatViewType
        // Missing online and visibility flags default to true.
        isOrganizationOnline = applicationData.isTeamOnline ?: true
        setChatVisibility(applicationData.isChatVisible ?: true)

        if (agents != null) {
            memoryRepository.setAgents(agents)
        }

        settingsRepository.appAttributes = applicationData.applicationData?.attributes

        // A missing display name stores "", which overwrites any team name applied earlier by
        // setApplicationsSettings.
        val name = applicationData.applicationData?.attributes?.displayName ?: ""
        memoryRepository.supportTeamName = name
    }

    suspend fun saveOptions(hcOptions: HCOptions) {
        settingsRepository.saveOptions(hcOptions)
    }

    /**
     * Falls back to default options when none are saved, so getPreChatData always has an HCOptions
     * to read.
     */
    val options: HCOptions
        get() = settingsRepository.options() ?: HCOptions.createDefault()
}
