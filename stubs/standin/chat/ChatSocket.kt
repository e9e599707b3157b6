// Part of the stand-in support-chat service (see ChatServer): the socket.io channel the SDK
// subscribes to, run by the socket.io-server library over MockWebServer's websockets.
// Client events: "register" {organization,id,secret,type}, "subscribe" {event_id} (joins that
// room), "message" {event_id,event_data} (relayed to the room, e.g. the customer's typing).
// Server events are named by their room: customer[d][u].changed, chat[d][u].unreadMessagesCount,
// navCounters[d][u].changed, message[d][u].added|changed|deleted, chat[d][u].added|changed|deleted,
// organization[d].chat_enabled.changed|team_online.changed, application[d][android][a].changed,
// agent[d].changed, typingInsight[d][chat].
package standin.chat

import io.socket.engineio.server.EngineIoServer
import io.socket.engineio.server.EngineIoWebSocket
import io.socket.socketio.server.SocketIoServer
import io.socket.socketio.server.SocketIoSocket
import java.util.concurrent.CopyOnWriteArraySet
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okio.ByteString
import okio.ByteString.Companion.toByteString
import org.json.JSONObject

class ChatSocket {
    private val engine = EngineIoServer()
    private val namespace = SocketIoServer(engine).namespace("/")

    /** Organizations named in "register"; events go to the rooms of each. */
    val domains: MutableSet<String> = CopyOnWriteArraySet()

    /** Rooms joined through "subscribe", for a run or test to wait on. */
    val subscriptions: MutableSet<String> = CopyOnWriteArraySet()

    init {
        namespace.on("connection") { args ->
            val socket = args[0] as SocketIoSocket
            socket.on("register") { data ->
                (data.firstOrNull() as? JSONObject)?.optString("organization")?.takeIf { it.isNotEmpty() }?.let(domains::add)
            }
            socket.on("subscribe") { data ->
                val room = (data.firstOrNull() as? JSONObject)?.optString("event_id").orEmpty()
                if (room.isNotEmpty()) {
                    socket.joinRoom(room)
                    subscriptions += room
                }
            }
            socket.on("message") { data ->
                val event = data.firstOrNull() as? JSONObject ?: return@on
                val room = event.optString("event_id")
                if (room.isNotEmpty()) socket.broadcast(room, room, event.opt("event_data") ?: JSONObject())
            }
        }
    }

    /** Sends [payload] as event [room] to everyone subscribed to it. */
    fun emit(room: String, payload: JSONObject) = namespace.broadcast(room, room, payload)

    /** Sends to the room built by [room] for each registered organization. */
    fun emitForDomains(payload: JSONObject, room: (String) -> String) = domains.forEach { emit(room(it), payload) }

    fun shutdown() = engine.shutdown()

    /** Answers the websocket upgrade and hands the connection to the engine.io server. */
    fun upgrade(call: ChatRequest): MockResponse {
        val query = call.request.requestUrl?.let { url -> url.queryParameterNames.associateWith { url.queryParameter(it).orEmpty() } }.orEmpty()
        val headers = call.request.headers.toMultimap()
        return MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            private var connection: EngineIoWebSocket? = null

            override fun onOpen(webSocket: WebSocket, response: Response) {
                val bridge = object : EngineIoWebSocket() {
                    override fun getQuery() = query
                    override fun getConnectionHeaders() = headers
                    override fun write(message: String) { webSocket.send(message) }
                    override fun write(message: ByteArray) { webSocket.send(message.toByteString()) }
                    override fun close() { webSocket.close(1000, null) }
                }
                connection = bridge
                engine.handleWebSocket(bridge)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                connection?.emit("message", text)
            }

            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                connection?.emit("message", bytes.toByteArray())
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, null)
                connection?.emit("close")
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                connection?.emit("error", "websocket error", t.message ?: t.toString())
            }
        })
    }
}
