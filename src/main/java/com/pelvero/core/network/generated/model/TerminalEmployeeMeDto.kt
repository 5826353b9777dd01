/*
 * Holds an employee's id, first name and last name from matching JSON keys; decoding the UUID
 * needs a registered contextual serializer.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TerminalEmployeeMeDto(
    @SerialName(value = "id") @Contextual val id: UUID,
    @SerialName(value = "firstName") val firstName: String,
    @SerialName(value = "lastName") val lastName: String,
)
