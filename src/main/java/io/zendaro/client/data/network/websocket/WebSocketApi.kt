/*
 * Scarlet service exposing the socket's lifecycle events, and incoming messages decoded by the
 * registered message adapter, as Flowables.
 */
package io.zendaro.client.data.network.websocket

import com.tinder.scarlet.WebSocket
import com.tinder.scarlet.ws.Receive
import io.zendaro.client.data.network.websocket.dto.WebSocketMessage
import io.reactivex.rxjava3.core.Flowable

interface WebSocketApi {
    @Receive
    fun events(): Flowable<WebSocket.Event>

    @Receive
    fun messages(): Flowable<WebSocketMessage>
}
