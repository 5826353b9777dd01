package com.pelvero.core.network.realtime

import kotlinx.coroutines.flow.Flow

/**
 * Transport do Hub em tempo real. Abre a conexão autenticada pelo token e entrega o fluxo de
 * [RealtimeSignal]s — o evento tipado do Hub Pos e o marco de conexão — decodificado a partir do
 * protocolo de mensagens do SignalR.
 */
interface PosHubClient {

    /**
     * Abre a conexão e emite os sinais decodificados até o fluxo ser cancelado ou a conexão cair.
     */
    fun connect(token: String): Flow<RealtimeSignal>
}
