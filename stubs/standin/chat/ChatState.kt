// Part of the stand-in support-chat service (see ChatServer): customers and their devices, tokens,
// chats, messages, uploaded files, departments, application settings and events, kept in memory,
// and the REST and bot-gateway handlers over them. Every change is also sent over the socket.
package standin.chat

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.json.JSONArray
import org.json.JSONObject
import standin.chat.ChatRequest.Companion.fail
import standin.chat.ChatRequest.Companion.noContent
import standin.chat.ChatRequest.Companion.ok
import standin.chat.ChatServer.json

class ChatState(private val socket: ChatSocket, private val baseUrl: () -> String) {

    class Customer(val id: Int) {
        var userId: String? = null
        var name: String? = null
        var email: String? = null
        var phone: String? = null
        var company: String? = null
        var customData: JSONObject? = null
        var blocked = false
        var lastOpenedChatId: Int? = null
        val events = mutableListOf<JSONObject>()
    }

    class Agent(val id: Int, val name: String, var online: Boolean = true)

    class StoredFile(val cdnName: String, val name: String, val mimeType: String, val bytes: ByteArray)

    class Message(
        val id: Int, val chatId: Int, val from: String, var text: String?,
        val files: List<StoredFile> = emptyList(), val senderId: Int? = null, val channel: String? = null,
    ) {
        val createdAt = System.currentTimeMillis()
        var updatedAt = createdAt
        var edited = false
        var read = false
        var type = "message"
        var techData: JSONObject? = null
        var bot: JSONObject? = null
    }

    class Chat(val id: Int, val customerId: Int, val department: Int?) {
        val createdAt = System.currentTimeMillis()
        var updatedAt = createdAt
        var status = 1
        var agentId: Int? = null
        var rating: Int? = null
        var closedAt: Long? = null
        var closedBy: String? = null
        var archived = false
        val messages = mutableListOf<Message>()
        /** A bot asks the customer and holds the chat until the answer comes (the chat is locked). */
        val botQuestionPending get() = messages.lastOrNull { it.bot != null }?.bot?.has("answer") == false
        val unread get() = messages.count { it.from != "customer" && !it.read }
    }

    private val ids = AtomicInteger(1)
    private val customerIds = AtomicInteger(1001)
    val customers = ConcurrentHashMap<Int, Customer>()
    private val tokens = ConcurrentHashMap<String, Int>()
    private val refreshTokens = ConcurrentHashMap<String, Int>()
    val chats = ConcurrentHashMap<Int, Chat>()
    val files = ConcurrentHashMap<String, StoredFile>()
    val agents = listOf(Agent(1, "Anna Support"), Agent(2, "Oleg Support"))
    val departments = mutableListOf(1 to "General questions", 2 to "Payments")
    val pings = AtomicInteger()

    /** Application settings (AppAttributes keys) as the SDK reads them; a change is pushed to the app. */
    val application: JSONObject = json(
        "allow_file_attachment" to true, "display_name" to "Support", "name" to "Android",
        "platform" to "android", "is_active" to true, "tabs_option" to 3, "show_default" to 1,
        "white_label" to false, "gdpr_acceptance" to false, "gdpr_acceptance_offline" to false,
        "gdpr_policy_link" to null, "disable_end_chat_option" to false, "waiting_message" to true,
        "sound_disabled" to false, "icon" to null,
        "chat_customer_profile" to json(
            "online" to json("is_enabled" to false, "settings" to JSONArray()),
            "offline" to json("is_enabled" to false, "settings" to JSONArray()),
        ),
        "chats_creation_threshold" to json("enabled" to false, "limit" to 0, "timeout" to 0),
    )
    var teamOnline = true
        private set
    var chatVisible = true
    /** While set, the service fails each message a customer posts (503), as when it is briefly down. */
    var failMessages = false

    // ---- the agent's side, for a run or a test ----

    fun postAgentMessage(chatId: Int, text: String, agentId: Int = agents.first().id): Int {
        val chat = chats[chatId] ?: error("No chat $chatId")
        val message = Message(ids.getAndIncrement(), chatId, "agent", text, senderId = agentId)
        synchronized(chat) {
            chat.agentId = agentId
            if (chat.status == 1 || chat.status == 5) chat.status = 2
            add(chat, message)
        }
        pushUnread(chat)
        return message.id
    }

    fun postBotQuestion(chatId: Int, text: String, options: List<String>): Int {
        val chat = chats[chatId] ?: error("No chat $chatId")
        val message = Message(ids.getAndIncrement(), chatId, "agent", text)
        message.bot = json(
            "messageId" to message.id.toString(), "workflowId" to "workflow-$chatId",
            "replyId" to "reply-${message.id}", "cid" to "question-${message.id}",
            "questionType" to if (options.isEmpty()) "string" else "optionSelection",
            "validationType" to if (options.isEmpty()) "string" else null, "isAi" to false,
            "options" to JSONArray(options.map { json("value" to it, "label" to it) }),
        )
        synchronized(chat) {
            // The bot takes the chat first, then asks.
            chat.messages += message
            pushChat(chat, "changed")
            chat.messages -= message
            add(chat, message)
        }
        pushUnread(chat)
        return message.id
    }

    /** The agent asks the customer to rate the chat: a tech message "request_rating". */
    @JvmOverloads
    fun requestRating(chatId: Int, ratingType: Int = 5) {
        val chat = chats[chatId] ?: error("No chat $chatId")
        val message = Message(ids.getAndIncrement(), chatId, "tech", "request_rating")
        message.type = "tech"
        message.techData = json("ratingType" to ratingType)
        message.read = true
        synchronized(chat) { add(chat, message) }
    }

    /**
     * The data of the push the service sends to the customer's device for a message (the
     * notification service's payload: type, app, sender, organization, chat and text).
     */
    fun pushData(messageId: Int): Map<String, String> {
        val message = chats.values.firstNotNullOf { c -> synchronized(c) { c.messages.firstOrNull { it.id == messageId } } }
        val chat = chats.getValue(message.chatId)
        return mapOf(
            "type" to "message", "app" to "android", "sender" to message.from, "organization" to "chat",
            "chatId" to chat.id.toString(), "isNewChat" to (chat.messages.size == 1).toString(),
            "authorName" to (agents.firstOrNull { it.id == message.senderId }?.name ?: "Bot"),
            "text" to message.text.orEmpty(), "badge" to unreadChats(customers.getValue(chat.customerId)).toString(),
        )
    }

    fun agentTyping(chatId: Int) {
        val agent = chats[chatId]?.agentId?.let { id -> agents.first { it.id == id } } ?: agents.first()
        socket.emitForDomains(json("chat" to chatId, "user" to json("type" to "agent", "id" to agent.id, "name" to agent.name))) {
            "typingInsight[$it][$chatId]"
        }
    }

    fun closeChat(chatId: Int, by: String) {
        val chat = chats[chatId] ?: fail(404, "chat_not_found")
        synchronized(chat) {
            chat.status = 5
            chat.closedAt = System.currentTimeMillis()
            chat.closedBy = by
            tech(chat, json("status" to 5, "by" to by))
        }
    }

    /** Deletes a message as the agent would. */
    fun deleteMessage(chatId: Int, messageId: Int) {
        val chat = chats[chatId] ?: error("No chat $chatId")
        synchronized(chat) { chat.messages.removeAll { it.id == messageId } }
        socket.emitForDomains(json("chat" to chatId, "id" to messageId)) { "message[$it][${chat.customerId}].deleted" }
    }

    fun setAgentOnline(agentId: Int, online: Boolean) {
        agents.first { it.id == agentId }.online = online
        socket.emitForDomains(json("id" to agentId, "online" to online)) { "agent[$it].changed" }
    }

    /** Blocks or unblocks a customer, as an agent would. */
    fun setBlocked(customerId: Int, blocked: Boolean) {
        val customer = customers[customerId] ?: return
        customer.blocked = blocked
        pushCustomer(customer, json("id" to customer.id, "blocked" to blocked, "blockedChanged" to true))
    }

    /** Changes application settings (AppAttributes keys) and tells the app. */
    fun updateApplication(vararg changes: Pair<String, Any?>) {
        for ((k, v) in changes) application.put(k, v ?: JSONObject.NULL)
        val settings = json(
            "attachments" to application.optBoolean("allow_file_attachment"),
            "whitelabel" to application.optBoolean("white_label"),
            "chatsVisible" to chatVisible,
        )
        socket.domains.forEach { d -> socket.subscriptions.filter { it.startsWith("application[$d][android]") }.forEach { socket.emit(it, settings) } }
    }

    /** Turns the pre-chat form on with these customer attributes (e.g. "name", "email"), all required; none turns it off. */
    fun preChatForm(vararg attributes: String) {
        val settings = JSONArray(attributes.map { json("attribute" to it, "visible" to true, "required" to true, "phrase_key" to it) })
        val form = json("is_enabled" to attributes.isNotEmpty(), "settings" to settings)
        updateApplication("chat_customer_profile" to json("online" to form, "offline" to form))
    }

    fun changeTeamOnline(online: Boolean) {
        teamOnline = online
        socket.emitForDomains(json("chatEnabled" to chatVisible, "teamOnline" to online)) { "organization[$it].team_online.changed" }
    }

    // ---- REST ----

    fun handle(call: ChatRequest): MockResponse? {
        val p = call.segments
        val m = call.method
        val id = p.getOrNull(1)?.toIntOrNull()
        return when {
            p.firstOrNull() in setOf("customers", "devices") && p.size <= 2 && m != "GET" -> saveCustomer(call, id)
            p.firstOrNull() == "customers" && p.getOrNull(2) == "events" -> event(call, id)
            p.firstOrNull() == "events" -> event(call, null)
            p == listOf("auth") && m == "POST" -> auth(call)
            p == listOf("auth", "refresh") || p == listOf("auth", "token") -> refresh(call)
            p == listOf("auth") && m == "DELETE" -> { call.bearer?.let(tokens::remove); noContent() }
            p == listOf("logout") -> { call.bearer?.let(tokens::remove); noContent() }
            p.firstOrNull() == "ping" -> { customerOf(call); pings.incrementAndGet(); ok(json("data" to json("time" to time(System.currentTimeMillis())))) }
            p.firstOrNull() == "applications" && p.getOrNull(2) == "departments" -> departments()
            p.firstOrNull() == "departments" -> departments()
            p.firstOrNull() == "applications" -> application(id ?: 0)
            p.firstOrNull() == "files" && m == "POST" -> upload(call)
            p.firstOrNull() == "files" && p.size >= 2 -> download(p[1])
            p.firstOrNull() in setOf("manualMessages", "autoMessages") -> noContent()
            p.firstOrNull() == "broadcastChats" -> fail(404, "chat_not_found", "No broadcast chat ${p.getOrNull(1)}")
            p.firstOrNull() in setOf("chats", "archivedChats") -> chats(call)
            else -> null
        }
    }

    private fun chats(call: ChatRequest): MockResponse? {
        val p = call.segments
        val m = call.method
        val customer = customerOf(call)
        if (p.size == 1 && m == "GET") return listChats(call, customer)
        if (p.size == 1 && m == "POST") return createChat(call, customer)
        if (p.getOrNull(1) in setOf("unread", "unreadCount", "unread_count")) {
            return ok(json("unreadChatsCount" to unreadChats(customer), "data" to unreadChats(customer)))
        }
        val chat = chatOf(customer, p[1].toIntOrNull())
        return when (p.getOrNull(2)) {
            null -> when (m) {
                "GET" -> ok(json("data" to chatJson(chat), "chat" to chatJson(chat)))
                else -> {
                    call.intParam("rating")?.let { rate(chat, it) }
                    if (call.intParam("status") == 5) closeChat(chat.id, "customer")
                    ok(json("data" to chatJson(chat)))
                }
            }
            "messages" -> when (m) {
                "GET" -> listMessages(call, chat)
                "POST" -> if (failMessages) fail(503, "service_unavailable") else sendMessage(call, chat, customer)
                else -> editMessage(call, chat, p.getOrNull(3)?.toIntOrNull())
            }
            "end", "close" -> { closeChat(chat.id, "customer"); ok(json("data" to chatJson(chat))) }
            "rating", "rate" -> { rate(chat, call.intParam("rating", "value") ?: fail(400, "rating_required")); ok(json("data" to chatJson(chat))) }
            "read" -> { if (call.param("read") != "false") read(chat); ok(json("data" to chatJson(chat))) }
            "optionSelectionReply" -> optionReply(chat, call.param("option") ?: fail(400, "option_required"))
            "reply" -> { val message = newCustomerMessage(call.body.optJSONObject("message") ?: call.body, chat, customer); ok(json("data" to chatJson(chat), "message" to messageJson(message))) }
            else -> null
        }
    }

    private fun saveCustomer(call: ChatRequest, pathId: Int?): MockResponse {
        val data = call.body.optJSONObject("data")
        val user = data?.optJSONObject("relationships")?.optJSONObject("customer")?.optJSONObject("data")?.optJSONObject("attributes")
            ?: findUser(call.body)
        val given = data?.optJSONObject("attributes")?.optInt("id")?.takeIf { it > 0 }
        val known = call.bearer?.let(tokens::get) ?: pathId ?: given ?: call.intParam("deviceId", "device_id", "customerId")
        val byUserId = user?.optString("user_id")?.takeIf { it.isNotEmpty() }?.let { uid -> customers.values.firstOrNull { it.userId == uid } }
        val customer = byUserId ?: known?.let(customers::get) ?: newCustomer()
        user?.let { u ->
            u.opt("user_id")?.takeIf { it != JSONObject.NULL }?.let { customer.userId = it.toString() }
            if (u.has("name")) customer.name = u.optString("name").takeIf { !u.isNull("name") }
            if (u.has("email")) customer.email = u.optString("email").takeIf { !u.isNull("email") }
            if (u.has("phone")) customer.phone = u.optString("phone").takeIf { !u.isNull("phone") }
            if (u.has("company")) customer.company = u.optString("company").takeIf { !u.isNull("company") }
            u.optJSONObject("custom_data")?.let { customer.customData = it }
        }
        pushCustomer(customer, json("id" to customer.id, "blocked" to customer.blocked, "blockedChanged" to false))
        val ref = json("id" to customer.id, "type" to "customers")
        return ok(json(
            "data" to json("id" to customer.id, "type" to "devices", "relationships" to json("customer" to json("data" to ref))),
            "included" to JSONArray().put(json("id" to customer.id, "type" to "customers", "attributes" to userJson(customer))),
        ), if (pathId == null) 201 else 200)
    }

    /** The HCUser object in a device payload: the first object holding user fields. */
    private fun findUser(value: Any?): JSONObject? {
        when (value) {
            is JSONObject -> {
                if (listOf("user_id", "name", "email", "phone", "custom_data", "company").any(value::has)) return value
                for (key in value.keys()) findUser(value.opt(key))?.let { return it }
            }
            is JSONArray -> for (i in 0 until value.length()) findUser(value.opt(i))?.let { return it }
        }
        return null
    }

    private fun newCustomer(): Customer = Customer(customerIds.getAndIncrement()).also { customers[it.id] = it }

    private fun auth(call: ChatRequest): MockResponse {
        val customer = call.intParam("userId", "user_id", "customerId")?.let(customers::get)
            ?: call.intParam("deviceId", "device_id")?.let { id -> customers.getOrPut(id) { Customer(id) } }
            ?: newCustomer()
        return ok(tokensFor(customer))
    }

    private fun refresh(call: ChatRequest): MockResponse {
        val token = call.param("refreshToken", "refresh_token") ?: fail(400, "refresh_token_required")
        val customer = refreshTokens.remove(token)?.let(customers::get) ?: fail(401, "invalid_refresh_token")
        return ok(tokensFor(customer))
    }

    private fun tokensFor(customer: Customer): JSONObject {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        tokens[access] = customer.id
        refreshTokens[refresh] = customer.id
        return json(
            "data" to json("token_type" to "Bearer", "access_token" to access, "refresh_token" to refresh, "expires_in" to 3600),
            "userId" to customer.id,
        )
    }

    /** The customer the request's token belongs to; 401 without one, as the SDK then authenticates. */
    fun customerOf(call: ChatRequest): Customer =
        call.bearer?.let(tokens::get)?.let(customers::get) ?: fail(401, "unauthorized", "Token is missing or expired")

    private fun chatOf(customer: Customer, id: Int?): Chat {
        val chat = id?.let(chats::get) ?: fail(404, "chat_not_found", "Chat $id not found")
        if (chat.customerId != customer.id) fail(403, "chat_access_denied")
        return chat
    }

    private fun event(call: ChatRequest, id: Int?): MockResponse {
        val customer = id?.let(customers::get) ?: customerOf(call)
        val name = call.param("name", "event") ?: fail(400, "name_required")
        val event = json("id" to ids.getAndIncrement(), "name" to name, "data" to (call.body.opt("data") ?: JSONObject.NULL), "createdAt" to time(System.currentTimeMillis()))
        synchronized(customer) { customer.events += event }
        return ok(json("data" to event), 201)
    }

    private fun application(id: Int): MockResponse {
        return ok(json(
            "data" to json("id" to id, "type" to "applications", "attributes" to application),
            "agents" to json("data" to JSONArray(agents.map(::agentJson))),
            "is_team_online" to teamOnline, "is_chat_visible" to chatVisible, "is_mobile" to true,
            "operating_hours" to null, "included" to JSONArray(),
        ))
    }

    private fun departments(): MockResponse {
        val list = JSONArray(departments.map { (id, name) -> json("id" to id, "name" to name) })
        return ok(json("online" to list, "offline" to list, "data" to list))
    }

    // ---- chats and messages ----

    private fun listChats(call: ChatRequest, customer: Customer): MockResponse {
        val limit = call.intParam("limit", "perPage") ?: 100
        val offset = call.intParam("offset") ?: ((call.intParam("page") ?: 0) * limit)
        val search = call.param("searchQuery")?.lowercase()
        val list = chats.values.filter { it.customerId == customer.id && !it.archived }
            .filter { chat -> search == null || chat.messages.any { it.text?.lowercase()?.contains(search) == true } }
            .sortedWith(compareByDescending<Chat> { if (call.param("orderBy") == "unread") it.unread > 0 else true }.thenByDescending { it.updatedAt })
        return ok(json("data" to JSONArray(list.drop(offset).take(limit).map(::chatJson)), "total" to list.size))
    }

    private fun createChat(call: ChatRequest, customer: Customer): MockResponse {
        val department = call.body.opt("department").let { (it as? JSONObject)?.optInt("id") ?: (it as? Number)?.toInt() ?: it?.toString()?.toIntOrNull() }
        val chat = Chat(ids.getAndIncrement(), customer.id, department)
        chats[chat.id] = chat
        customer.lastOpenedChatId = chat.id
        pushChat(chat, "added")
        val message = newCustomerMessage(call.body.optJSONObject("message") ?: call.body, chat, customer)
        return ok(json("chat" to chatJson(chat), "data" to chatJson(chat), "message" to messageJson(message)), 201)
    }

    private fun sendMessage(call: ChatRequest, chat: Chat, customer: Customer): MockResponse {
        val message = newCustomerMessage(call.body.optJSONObject("message") ?: call.body, chat, customer)
        return ok(json("message" to messageJson(message), "data" to messageJson(message)), 201)
    }

    private fun newCustomerMessage(body: JSONObject, chat: Chat, customer: Customer): Message {
        val attached = mutableListOf<StoredFile>()
        val list = body.optJSONArray("files") ?: body.optJSONArray("attachments")
        for (i in 0 until (list?.length() ?: 0)) {
            val f = list!!.optJSONObject(i) ?: continue
            val cdn = f.optString("cdn_name", f.optString("cdnName"))
            files[cdn]?.let(attached::add) ?: fail(400, "file_not_found", "No uploaded file $cdn")
        }
        val text = body.optString("text").takeIf { !body.isNull("text") && it.isNotEmpty() }
        if (text == null && attached.isEmpty()) fail(400, "message_empty", "A message needs text or files")
        val channel = listOf("channel", "channelId", "channel_id").firstNotNullOfOrNull { k -> body.optString(k).takeIf { it.isNotEmpty() && !body.isNull(k) } }
        val message = Message(ids.getAndIncrement(), chat.id, "customer", text, attached, customer.id, channel)
        synchronized(chat) {
            if (chat.status == 5) { chat.status = 1; chat.closedAt = null }
            add(chat, message)
        }
        return message
    }

    private fun editMessage(call: ChatRequest, chat: Chat, messageId: Int?): MockResponse {
        val message = synchronized(chat) { chat.messages.firstOrNull { it.id == messageId } } ?: fail(404, "message_not_found")
        if (message.from != "customer") fail(403, "message_edit_denied")
        val body = call.body.optJSONObject("message") ?: call.body
        message.text = body.optString("text").takeIf { !body.isNull("text") } ?: message.text
        message.edited = true
        message.updatedAt = System.currentTimeMillis()
        pushMessageChanged(chat, message)
        return ok(json("message" to messageJson(message), "data" to messageJson(message)))
    }

    private fun listMessages(call: ChatRequest, chat: Chat): MockResponse {
        val limit = call.intParam("limit", "perPage") ?: 20
        val offset = call.intParam("offset") ?: ((call.intParam("page") ?: 0) * limit)
        val page = synchronized(chat) { chat.messages.sortedByDescending { it.id }.drop(offset).take(limit) }
        return ok(json("data" to JSONArray(page.map(::messageJson)), "total" to chat.messages.size))
    }

    private fun read(chat: Chat) {
        val changed = synchronized(chat) { chat.messages.filter { it.from != "customer" && !it.read }.onEach { it.read = true } }
        changed.forEach { pushMessageChanged(chat, it) }
        pushUnread(chat)
    }

    private fun rate(chat: Chat, rating: Int) {
        synchronized(chat) {
            chat.rating = rating
            tech(chat, json("rating" to rating, "ratingType" to 3, "by" to "customer"))
        }
    }

    private fun optionReply(chat: Chat, option: String): MockResponse {
        val message = Message(ids.getAndIncrement(), chat.id, "customer", option, senderId = chat.customerId)
        message.type = "optionSelectionReply"
        synchronized(chat) { add(chat, message) }
        return ok(json("message" to messageJson(message)))
    }

    /** The bot gateway: optionSelectionReply / dataCollectionReply mutations answer a bot question. */
    fun botReply(call: ChatRequest): MockResponse {
        val query = call.param("query").orEmpty()
        val reply = call.body.optJSONObject("variables")?.optJSONObject("reply") ?: fail(400, "reply_required")
        val mutation = listOf("optionSelectionReply", "dataCollectionReply").firstOrNull(query::contains)
            ?: fail(400, "unknown_mutation", "Only optionSelectionReply and dataCollectionReply are served")
        val answer = (if (mutation == "optionSelectionReply") reply.optString("option") else reply.optString("value")).takeIf { it.isNotEmpty() }
            ?: fail(400, "answer_required")
        val replyId = reply.optString("replyId")
        val (chat, question) = chats.values.firstNotNullOfOrNull { c -> synchronized(c) { c.messages.firstOrNull { it.bot?.optString("replyId") == replyId } }?.let { c to it } }
            ?: fail(404, "question_not_found", "No bot question $replyId")
        val options = question.bot!!.optJSONArray("options")
        if (mutation == "optionSelectionReply" && (0 until options.length()).none { options.getJSONObject(it).optString("value") == answer }) {
            fail(400, "unknown_option", "$answer is not an option of $replyId")
        }
        val message = Message(ids.getAndIncrement(), chat.id, "customer", answer, senderId = chat.customerId)
        message.type = mutation
        synchronized(chat) {
            question.bot!!.put("answer", answer)
            add(chat, message)
        }
        return ok(json("data" to json(mutation to json("state" to "accepted")), "message" to messageJson(message)))
    }

    private fun tech(chat: Chat, data: JSONObject) {
        val message = Message(ids.getAndIncrement(), chat.id, "tech", null)
        message.type = "tech"
        message.techData = data
        message.read = true
        add(chat, message)
    }

    /** Adds [message] to [chat] (the caller holds the chat's lock) and sends it and the chat over the socket. */
    private fun add(chat: Chat, message: Message) {
        chat.messages += message
        chat.updatedAt = message.createdAt
        val customer = chat.customerId
        socket.emitForDomains(messageJson(message)) { "message[$it][$customer].added" }
        pushChat(chat, "changed")
    }

    // ---- files ----

    private fun upload(call: ChatRequest): MockResponse {
        val part = call.parts.firstOrNull { it.name == "file" } ?: call.parts.firstOrNull() ?: fail(400, "file_required")
        val name = part.fileName ?: "file"
        val cdn = UUID.randomUUID().toString().replace("-", "") + name.substringAfterLast('.', "").let { if (it.isEmpty()) "" else ".$it" }
        val file = StoredFile(cdn, name, part.contentType ?: "application/octet-stream", part.bytes)
        files[cdn] = file
        return ok(json("fileName" to name, "url" to fileUrl(file), "format" to name.substringAfterLast('.', ""), "cdnName" to cdn, "size" to part.bytes.size), 201)
    }

    private fun download(cdn: String): MockResponse {
        val file = files[cdn] ?: fail(404, "file_not_found")
        return MockResponse().setHeader("Content-Type", file.mimeType).setBody(Buffer().write(file.bytes))
    }

    private fun fileUrl(file: StoredFile) = baseUrl() + "files/" + file.cdnName

    // ---- JSON shapes and socket pushes ----

    fun time(millis: Long) = String.format("%d.%03d", millis / 1000, millis % 1000)

    private fun userJson(c: Customer) = json(
        "id" to c.id, "user_id" to c.userId, "name" to c.name, "email" to c.email, "phone" to c.phone,
        "company" to c.company, "custom_data" to c.customData, "blocked" to c.blocked,
    )

    private fun customerJson(c: Customer) = json(
        "id" to c.id, "device" to c.id, "userId" to c.userId, "name" to c.name, "generatedName" to "Visitor ${c.id}",
        "email" to c.email, "phone" to c.phone, "company" to c.company, "online" to true, "blocked" to c.blocked,
        "unsubscribed" to false, "hasChats" to chats.values.any { it.customerId == c.id }, "lastOpenedChat" to c.lastOpenedChatId,
    )

    private fun agentJson(a: Agent) = json(
        "id" to a.id, "avatar" to null, "role" to "agent", "full_name" to a.name, "locale" to "en",
        "is_online" to a.online, "is_disabled" to false, "is_visible" to true, "visible_in_chat" to true,
    )

    fun messageJson(m: Message): JSONObject = json(
        "id" to m.id, "chat" to m.chatId, "customer" to chats[m.chatId]?.customerId, "channel" to m.channel,
        "type" to m.type, "from" to m.from, "text" to m.text, "read" to m.read, "edited" to m.edited,
        "createdAt" to time(m.createdAt), "updatedAt" to time(m.updatedAt), "sentAt" to time(m.createdAt),
        // The provider names the side that wrote the message (customer, agent, tech).
        "senderId" to m.senderId, "provider" to m.from,
        "senderName" to when (m.from) {
            "agent" -> agents.firstOrNull { it.id == m.senderId }?.name ?: "Bot"
            "customer" -> customers[m.senderId]?.name
            else -> null
        },
        "files" to JSONArray(m.files.map { f ->
            json("id" to f.cdnName, "cdnName" to f.cdnName, "name" to f.name, "extension" to f.name.substringAfterLast('.', ""),
                "size" to f.bytes.size, "mimeType" to f.mimeType, "url" to fileUrl(f),
                "previewUrl" to if (f.mimeType.startsWith("image/")) fileUrl(f) else null)
        }),
        "techData" to m.techData, "chatBotParameters" to m.bot,
    )

    fun chatJson(c: Chat): JSONObject = synchronized(c) {
        json(
            "id" to c.id, "status" to c.status, "type" to "chat", "applicationId" to 0,
            "createdAt" to time(c.createdAt), "updatedAt" to time(c.updatedAt), "lastMessageAt" to time(c.updatedAt), "dateToSort" to time(c.updatedAt),
            "lastMessage" to c.messages.lastOrNull()?.let(::messageJson), "customer" to customers[c.customerId]?.let(::customerJson),
            "agent" to c.agentId, "lastCommunicatedAgentId" to c.agentId,
            "communicatedAgents" to JSONArray(c.messages.filter { it.from == "agent" }.mapNotNull { it.senderId }.distinct()),
            "closedBy" to c.closedBy, "closedAt" to c.closedAt?.let(::time), "unreadMessagesCount" to c.unread,
            "rating" to c.rating, "department" to c.department, "locked" to c.botQuestionPending, "is_blocked" to false,
            "createdBy" to "customer", "provider" to "android",
        )
    }

    private fun unreadChats(customer: Customer) = chats.values.count { it.customerId == customer.id && it.unread > 0 }

    private fun pushChat(chat: Chat, change: String) {
        socket.emitForDomains(chatJson(chat)) { "chat[$it][${chat.customerId}].$change" }
    }

    private fun pushMessageChanged(chat: Chat, message: Message) =
        socket.emitForDomains(messageJson(message)) { "message[$it][${chat.customerId}].changed" }

    private fun pushUnread(chat: Chat) {
        val customer = customers[chat.customerId] ?: return
        socket.emitForDomains(json("chat" to chat.id, "count" to chat.unread)) { "chat[$it][${customer.id}].unreadMessagesCount" }
        socket.emitForDomains(json("unreadChatsCount" to unreadChats(customer))) { "navCounters[$it][${customer.id}].changed" }
    }

    private fun pushCustomer(customer: Customer, payload: JSONObject) =
        socket.emitForDomains(payload) { "customer[$it][${customer.id}].changed" }
}
