package com.pelvero.core.network.realtime

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.serialization.json.Json

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import io.github.aakira.napier.Napier

private const val HUB_PATH = "/hubs/pos"

// Interval between SignalR ping frames sent once the handshake has been acknowledged.
private const val PING_INTERVAL_MS = 15_000L

/** Normal WebSocket close code (RFC 6455 §7.4.1). */
private const val NORMAL_CLOSURE = 1000

/**
 * [PosHubClient] over OkHttp. The endpoint URL is derived from `pelvero.baseUrl`, and the bearer
 * token rides as an `access_token` query parameter. After the JSON handshake is acknowledged it
 * sends SignalR pings until the flow is cancelled.
 */
internal class OkHttpPosHubClient @Inject constructor(
    @Named("pelvero.baseUrl") private val baseUrl: String,
    @Named("pelvero.realtimeHttpClient") private val okHttpClient: OkHttpClient,
    private val json: Json,
) : PosHubClient {

    @Suppress("BlockingMethodInNonBlockingContext") // socket lifecycle, not blocking I/O
    override fun connect(token: String): Flow<RealtimeSignal> = callbackFlow {
        val request = Request.Builder().url(hubUrl(token)).build()

        val listener = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                // Request the JSON hub protocol; frames are terminated by the record separator.
                webSocket.send("{\"protocol\":\"json\",\"version\":1}\u001e")
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                // Every frame decoded from this message is handled in order.
                for (frame in PosHubProtocol.decode(text, json)) {
                    when (frame) {
                        is HubFrame.Handshake -> if (frame.error == null) {
                            startPings(webSocket)
                            // Listener callbacks can't suspend, so trySend is used; it fails
                            // rather than waits when the buffer is full.
                            trySend(RealtimeSignal.Connected)
                        } else {
                            // A rejected handshake ends the flow with an exception, and no pings
                            // start.
                            close(PosHubException("handshake rejected: ${frame.error}"))
                        }
                        is HubFrame.Invocation ->
                            frame.toRealtimeEvent()?.let { trySend(RealtimeSignal.Event(it)) }
                        HubFrame.Ping -> Unit // keep-alive; nothing to do
                        is HubFrame.Close ->
                            close(frame.error?.let { PosHubException(it) })
                        is HubFrame.Unsupported -> Unit // not acted on
                    }
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answers the peer's close frame so the socket finishes closing and onClosed
                // follows.
                webSocket.close(NORMAL_CLOSURE, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                // Completes the flow normally, with no exception for the collector.
                close()
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Napier.w(t, tag = "REALTIME") { "pos hub socket failed (${response?.code})" }
                // The collector sees the socket failure as the flow's exception.
                close(t)
            }

            /** Sends a SignalR ping frame every [PING_INTERVAL_MS] while the flow is active. */
            private fun startPings(webSocket: WebSocket) {
                // Runs in the callbackFlow scope, so the ping loop stops when the flow closes or
                // its collector cancels.
                launch {
                    while (isActive) {
                        delay(PING_INTERVAL_MS)
                        webSocket.send("{\"type\":6}\u001e")
                    }
                }
            }
        }

        val socket = okHttpClient.newWebSocket(request, listener)
        // Keeps the flow open until it is closed or cancelled; cancel() then drops the socket
        // without a close handshake.
        awaitClose { socket.cancel() }
    }

    /** `<baseUrl>/hubs/pos?access_token=<token>` derived from the REST [baseUrl]. */
    private fun hubUrl(token: String): String =
        baseUrl.trimEnd('/') + HUB_PATH + "?access_token=" + token
}
