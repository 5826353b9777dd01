package com.pelvero.core.network.realtime

import com.pelvero.core.model.realtime.RealtimeEvent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.util.UUID

/**
 * Protocolo de fio do SignalR por **texto JSON**, suficiente para o Hub Pos (só `notification`).
 * Cada mensagem do soquete é uma sequência de **frames** separados pelo **RECORD SEPARATOR**
 * (0x1E, `\u001E`). A conexão negocia esse protocolo com [HANDSHAKE_REQUEST] e recebe o frame de
 * confirmação ([HubFrame.Handshake]).
 *
 * Funções puras (testáveis sem soquete).
 */
internal object PosHubProtocol {

    /** RECORD SEPARATOR que delimita cada frame JSON do protocolo textual do SignalR. */
    const val RECORD_SEPARATOR = '\u001E'

    /** Frame PING (`type: 6`). */
    const val PING_MESSAGE = "{\"type\":6}\u001E"

    /** Handshake que negocia o protocolo textual JSON versão 1. */
    const val HANDSHAKE_REQUEST = "{\"protocol\":\"json\",\"version\":1}\u001E"

    /** Nome-alvo do método empurrado pelo Hub Pos com os quatro eventos tipados. */
    const val NOTIFICATION_TARGET = "notification"

    /**
     * SignalR message type codes used here; any other type becomes Unsupported instead of failing
     * the decode.
     */
    private const val INVOCATION = 1
    private const val PING = 6
    private const val CLOSE = 7

    /** Decodifica o texto recebido (um ou mais frames) em [HubFrame]s, ignorando frames em branco. */
    fun decode(raw: String, json: Json): List<HubFrame> =
        raw.split(RECORD_SEPARATOR)
            .filter { it.isNotBlank() }
            .map { frame -> decodeFrame(frame, json) }

    private fun decodeFrame(frame: String, json: Json): HubFrame {
        // Malformed JSON or a frame that is not an object throws, and since decode maps without
        // catching, one bad frame fails the whole message.
        val root = json.parseToJsonElement(frame).jsonObject
        val type = root["type"]?.jsonPrimitive?.intOrNull
            // Sem `type`, é o frame de handshake (vazio = ok, com `error` = recusa).
            ?: return HubFrame.Handshake(root["error"]?.jsonPrimitive?.contentOrNull)
        return when (type) {
            // A missing target becomes empty and missing arguments an empty list, so
            // toRealtimeEvent drops the frame instead of decoding throwing.
            INVOCATION -> HubFrame.Invocation(
                target = root["target"]?.jsonPrimitive?.contentOrNull.orEmpty(),
                arguments = root["arguments"]?.jsonArray?.toList().orEmpty(),
            )
            PING -> HubFrame.Ping
            // A null error means the server closed normally.
            CLOSE -> HubFrame.Close(root["error"]?.jsonPrimitive?.contentOrNull)
            else -> HubFrame.Unsupported(type)
        }
    }
}

/**
 * Converte um empurrão `notification` do Hub Pos no [RealtimeEvent] correspondente: o primeiro
 * argumento é o nome do evento e o segundo o objeto com os identificadores.
 *
 * Retorna `null` para outro target, evento desconhecido ou `orderId` ausente/inválido.
 */
internal fun HubFrame.Invocation.toRealtimeEvent(): RealtimeEvent? {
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
