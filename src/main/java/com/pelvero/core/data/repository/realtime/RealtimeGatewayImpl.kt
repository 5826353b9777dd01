package com.pelvero.core.data.repository.realtime

import com.pelvero.core.model.realtime.RealtimeEvent
import com.pelvero.core.network.realtime.PosHubClient
import com.pelvero.core.network.realtime.RealtimeSignal
import io.github.aakira.napier.Napier
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * [RealtimeGateway] over the POS [PosHubClient]: one connection per device token.
 *
 * A missing device token means no Hub connection. While a token is present the
 * connection is re-opened after every drop with a capped exponential backoff,
 * which resets on every successful connect. [collectLatest] cancels the running
 * connection as soon as the token changes.
 */
@Singleton
class RealtimeGatewayImpl @Inject constructor(
    private val posHubClient: PosHubClient,
    @Named("pelvero.realtime.deviceTokenFlow") private val deviceToken: Flow<String?>,
    private val scope: CoroutineScope,
) : RealtimeGateway {

    /**
     * tryEmit never suspends: when a slow collector leaves all 32 slots full the event is dropped,
     * and with no collectors it is not kept.
     */
    private val _events = MutableSharedFlow<RealtimeEvent>(extraBufferCapacity = EVENT_BUFFER)
    override val events: SharedFlow<RealtimeEvent> = _events.asSharedFlow()

    private val _connected = MutableStateFlow(false)
    override val connected: StateFlow<Boolean> = _connected.asStateFlow()

    private var started = false

    override fun start() {
        // Repeated calls return here, so only one token collector is launched.
        if (started) return
        started = true
        scope.launch {
            deviceToken
                .distinctUntilChanged()
                .collectLatest { token ->
                    if (token == null) {
                        // No device token → no Hub connection.
                        _connected.value = false
                    } else {
                        maintainConnection(token)
                    }
                }
        }
    }

    /**
     * Holds a connection for one token, reconnecting with backoff. Cancelled
     * outright when [start]'s [collectLatest] sees the token change or clear.
     */
    private suspend fun maintainConnection(token: String) {
        var backoffMs = INITIAL_BACKOFF_MS
        // Only cancellation ends this loop; errors are logged by catch and retried.
        while (true) {
            posHubClient.connect(token)
                .catch { cause ->
                    Napier.w(cause, tag = "REALTIME") { "pos hub dropped" }
                }
                .collect { signal ->
                    when (signal) {
                        RealtimeSignal.Connected -> {
                            // A successful connect resets the wait, so the next drop retries after
                            // one second again.
                            backoffMs = INITIAL_BACKOFF_MS
                            _connected.value = true
                            Napier.i(tag = "REALTIME") { "pos hub connected" }
                        }
                        is RealtimeSignal.Event -> _events.tryEmit(signal.event)
                    }
                }
            // The client flow has ended, normally or through catch; either way the link is down.
            _connected.value = false
            delay(backoffMs)
            // Doubles up to the cap: 1000, 2000, 4000, 8000, 16000, then 30000 ms, since 32000
            // exceeds MAX_BACKOFF_MS.
            backoffMs = (backoffMs * BACKOFF_FACTOR).coerceAtMost(MAX_BACKOFF_MS)
        }
    }
}

internal const val EVENT_BUFFER: Int = 32

internal const val INITIAL_BACKOFF_MS: Long = 1_000

/**
 * Multiplier applied to the wait after each dropped connection.
 */
internal const val BACKOFF_FACTOR: Int = 2

/** Upper bound for the exponential reconnect backoff. */
internal const val MAX_BACKOFF_MS: Long = 30_000
