@file:JvmName("PosHubProtocolKt")

package com.pelvero.core.network.realtime

import com.pelvero.core.model.realtime.RealtimeEvent
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.util.UUID

/**
 * Converte um empurrão `notification` do Hub Pos no [RealtimeEvent] correspondente: o primeiro
 * argumento é o nome do evento e o segundo o objeto com os identificadores.
 *
 * Retorna `null` para outro target, evento desconhecido ou `orderId` ausente/inválido.
 */
fun HubFrame.Invocation.toRealtimeEvent(): RealtimeEvent? {
    if (target != PosHubProtocol.NOTIFICATION_TARGET) return null
    val name = arguments.getOrNull(0)?.jsonPrimitive?.contentOrNull ?: return null
    // These casts throw, not return null, when the first argument is not a primitive or the second
    // is not an object.
    val payload = arguments.getOrNull(1)?.jsonObject ?: return null

    // UUID do campo, ou null se ausente ou malformado.
    fun uuid(key: String): UUID? =
        payload[key]?.jsonPrimitive?.contentOrNull?.let { runCatching { UUID.fromString(it) }.getOrNull() }

    // Missing or malformed orderId drops the event; for order-settled a bad or absent billId still
    // yields the event with null.
    return when (name) {
        "order-ready-for-pickup" -> uuid("orderId")?.let { RealtimeEvent.OrderReadyForPickup(it) }
        "order-changed" -> uuid("orderId")?.let { RealtimeEvent.OrderChanged(it) }
        "order-settled" -> uuid("orderId")?.let { RealtimeEvent.OrderSettled(it, uuid("billId")) }
        "tickets-changed" -> uuid("orderId")?.let { RealtimeEvent.TicketsChanged(it) }
        else -> null
    }
}
