// Stand-in for the support-chat service that the bundled chat SDK (com.synevik.library) talks to:
// its REST API (customers, devices, auth, chats, messages, files, application settings, events),
// the knowledge base, the bot gateway's GraphQL mutations and the socket.io channel, served on
// 127.0.0.1 over TLS from state it keeps. A run or a test plays the agent through postAgentMessage.
package standin.chat

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.InetAddress
import java.security.KeyStore
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.json.JSONObject

/**
 * The SDK builds its URLs as https://<organization>.synevik.<host>/ (REST and socket),
 * https://<organization>.crunch.<host>/ (knowledge base) and https://gateway.synevik.<host>/ (bot),
 * <host> being its host setting (meta-data com.synevik.sdk.HOST, else prefs "hc.sdk.sp" under the
 * same key). [host] is the value that makes each of them name this server: everything before the
 * "@" becomes the URL's user part, so all three reach 127.0.0.1:[port]. The server's certificate
 * is added to this JVM's trust store (javax.net.ssl.trustStore) when it starts.
 *
 * Routes (as the SDK's HcApi, AuthApi, KbApi and BotApi call them; an "api/" prefix is optional):
 *   POST devices | PUT devices/{id}     NDeviceOut (JSON:API, customer attributes under
 *                                       data.relationships.customer.data.attributes) -> {data:{id},included:[customer]}
 *   POST auth?organization&userModelId&userId&deviceId  (product/secret header) ->
 *                                       {data:{token_type,access_token,refresh_token,expires_in},userId}
 *   POST auth/refresh?refreshToken;  DELETE auth (logout);  POST ping;  POST customers/{id}/events {name,data}
 *   GET  applications/{id} -> {data:{id,attributes},agents:{data:[agent]},is_team_online,is_chat_visible}
 *   GET  applications/{id}/departments -> {online:[{id,name}],offline:[...]}
 *   GET  chats?limit&offset&orderBy&searchQuery -> {data:[chat]};  GET chats/unreadCount -> {unreadChatsCount}
 *   POST chats {message,department?,position?} -> {chat,message};  GET chats/{id} -> {data:chat}
 *   PUT  chats/{id} {status:5 | rating};  POST chats/{id}/rating {rating};  POST chats/{id}/read
 *   GET  chats/{id}/messages?limit&offset (newest first) -> {data:[message]}
 *   POST chats/{id}/messages {text,files:[{cdnName,name,size,mimeType}],channel} -> {message}; 404 for no such chat
 *   PUT  chats/{id}/messages/{messageId} {text} -> {message};  POST chats/{id}/optionSelectionReply {option}
 *   POST broadcastChats/{id}/reply | read, GET broadcastChats/{id}/messages (no broadcasts are kept: 404)
 *   POST manualMessages|autoMessages/{id}/opened|clicked|replied
 *   POST files (multipart "file") -> {fileName,cdnName,url,format,size};  GET files/{cdnName}[/name] -> the bytes
 *   KB (KnowledgeBase): kb/config, kb/{locale}/categories[/{id}], kb/{locale}/articles/{id}, kb/{locale}/search?query,
 *       POST kb/articles/{id}/ratings | PUT kb/ratings/{id} {rating}, POST kb/articles/{id}/views, POST kb/signin {password},
 *       GET kb/parse?url
 *   POST graphql {query,variables:{reply:{option|value,replyId,workflowId}}} -> {data:{<mutation>:{state}},message}
 *   GET  service-socket.io/?EIO=4&transport=websocket  socket.io (ChatSocket)
 */
object ChatServer {
    private var server: MockWebServer? = null

    /** One certificate for the JVM: clients built earlier (socket.io keeps one) go on trusting it. */
    private val certificate by lazy {
        HeldCertificate.Builder().commonName("standin-chat").addSubjectAlternativeName("127.0.0.1").build()
    }

    lateinit var state: ChatState
        private set
    lateinit var kb: KnowledgeBase
        private set
    lateinit var socket: ChatSocket
        private set

    var port = 0
        private set

    private val logLines = java.util.Collections.synchronizedList(mutableListOf<String>())

    /** Every request and its answer, one line each (also printed with a "[chat]" prefix). */
    val log: List<String> get() = synchronized(logLines) { logLines.toList() }

    /** Value for the SDK's host setting (see the class comment). */
    val host: String get() = "chat@127.0.0.1:$port"

    val baseUrl: String get() = "https://127.0.0.1:$port/"

    /** Starts the server on a free port with fresh state; a second call keeps the running one. */
    @JvmStatic
    @Synchronized
    fun start(): ChatServer {
        if (server != null) return this
        logLines.clear()
        socket = ChatSocket()
        state = ChatState(socket) { baseUrl }
        kb = KnowledgeBase()
        val handshake = HandshakeCertificates.Builder().heldCertificate(certificate).build()
        val mock = MockWebServer()
        mock.useHttps(handshake.sslSocketFactory(), false)
        mock.protocolNegotiationEnabled = false
        mock.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = route(ChatRequest(request)).also {
                val line = "${request.method} ${request.path} -> ${it.status.substringAfter(' ').take(60)}"
                logLines += line
                println("[chat] $line")
            }
        }
        mock.start(InetAddress.getByName("127.0.0.1"), 0)
        port = mock.port
        server = mock
        trustCertificate()
        return this
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.shutdown()
        server = null
        socket.shutdown()
    }

    /** Plays the agent: posts [text] into chat [chatId]; the app gets it live over the socket. */
    @JvmStatic
    fun postAgentMessage(chatId: Int, text: String): Int = state.postAgentMessage(chatId, text)

    /** Plays the chat bot: asks [text] with answer [options] (none: a data-collection question). */
    @JvmStatic
    fun postBotQuestion(chatId: Int, text: String, options: List<String> = emptyList()): Int =
        state.postBotQuestion(chatId, text, options)

    /** Shows the agent typing in chat [chatId]. */
    @JvmStatic
    fun agentTyping(chatId: Int) = state.agentTyping(chatId)

    /** Closes chat [chatId] as the agent would. */
    @JvmStatic
    fun closeChat(chatId: Int) = state.closeChat(chatId, "agent")

    /** The agent asks the customer to rate the chat (3 or 5 stars). */
    @JvmStatic
    @JvmOverloads
    fun requestRating(chatId: Int, ratingType: Int = 5) = state.requestRating(chatId, ratingType)

    private fun route(call: ChatRequest): MockResponse {
        val p = call.segments
        return try {
            when {
                p.firstOrNull() == "service-socket.io" -> socket.upgrade(call)
                p.firstOrNull() == "kb" -> kb.handle(call)
                p.firstOrNull() == "graphql" -> state.botReply(call)
                else -> state.handle(call)
            } ?: ChatRequest.error(404, "not_found", "No route for ${call.method} ${call.path}")
        } catch (e: ChatRequest.Failure) {
            ChatRequest.error(e.code, e.reason, e.message ?: e.reason)
        } catch (e: Exception) {
            ChatRequest.error(500, "server_error", e.toString())
        }
    }

    /**
     * Adds the server certificate to the trust store named by javax.net.ssl.trustStore (keeping the
     * entries of a store already named there), so every TLS client created afterwards accepts it.
     */
    private fun trustCertificate() {
        val password = "changeit".toCharArray()
        val store = KeyStore.getInstance("PKCS12")
        val current = System.getProperty("javax.net.ssl.trustStore")?.let(::File)
        if (current != null && current.isFile) {
            val type = System.getProperty("javax.net.ssl.trustStoreType") ?: KeyStore.getDefaultType()
            val currentPassword = System.getProperty("javax.net.ssl.trustStorePassword")?.toCharArray()
            val loaded = KeyStore.getInstance(type)
            FileInputStream(current).use { loaded.load(it, currentPassword) }
            store.load(null, null)
            for (alias in loaded.aliases()) loaded.getCertificate(alias)?.let { store.setCertificateEntry(alias, it) }
        } else {
            store.load(null, null)
        }
        store.setCertificateEntry("standin-chat", certificate.certificate)
        val file = File.createTempFile("standin-chat-trust", ".p12").apply { deleteOnExit() }
        FileOutputStream(file).use { store.store(it, password) }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", String(password))
    }

    internal fun json(vararg pairs: Pair<String, Any?>): JSONObject =
        JSONObject().apply { for ((k, v) in pairs) put(k, v ?: JSONObject.NULL) }
}
