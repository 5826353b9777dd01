package com.pelvero.core.network.realtime

import com.pelvero.core.model.realtime.RealtimeEvent

/**
 * Sinal entregue pelo transporte: um marco do ciclo de vida da conexão ([Connected]) ou um evento
 * do Hub Pos ([Event]).
 */
sealed interface RealtimeSignal {

    /** A conexão acabou de ser (re)aberta. */
    data object Connected : RealtimeSignal

    /** Evento decodificado e mapeado do Hub Pos. */
    data class Event(val event: RealtimeEvent) : RealtimeSignal
}
