package com.pelvero.core.network.realtime

import kotlinx.serialization.json.JsonElement

/** A decoded SignalR frame. Only the frame kinds the POS client acts on are modelled. */
internal sealed interface HubFrame {
    /** Handshake response; a null [error] means the negotiation succeeded. */
    data class Handshake(val error: String?) : HubFrame

    /** A server invocation. [target] is the hub method name. */
    data class Invocation(val target: String, val arguments: List<JsonElement>) : HubFrame

    /** Server keep-alive — produces no signal. */
    data object Ping : HubFrame

    /** The connection is closing; a non-null [error] is a failure to surface. */
    data class Close(val error: String?) : HubFrame

    /** A frame kind the POS client doesn't act on. */
    data class Unsupported(val type: Int) : HubFrame
}
