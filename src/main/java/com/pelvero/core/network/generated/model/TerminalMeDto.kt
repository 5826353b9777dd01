/*
 * Holds a terminal's id, name, type, active flag and location, plus a printer that may be null,
 * decoded from JSON by kotlinx.serialization.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both id and type are marked contextual, so decoding needs serializers for UUID and TerminalType
 * registered in the format's serializers module.
 */
@Serializable
data class TerminalMeDto(
    @SerialName(value = "id") @Contextual val id: UUID,
    @SerialName(value = "name") val name: String,
    @SerialName(value = "type") @Contextual val type: TerminalType,
    @SerialName(value = "isActive") val isActive: Boolean,
    @SerialName(value = "location") val location: BasicLocationDto,
    @SerialName(value = "printer") val printer: TerminalPrinterDto?,
)
