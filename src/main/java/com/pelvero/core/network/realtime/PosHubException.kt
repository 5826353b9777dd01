package com.pelvero.core.network.realtime

/**
 * Falha da conexão SignalR do Hub Pos.
 */
class PosHubException(message: String) : Exception(message)
