/*
 * Describes an employee's id and first and last names as carried in JSON.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property maps to the JSON key of the same name, and a missing key fails decoding because no
 * property has a default.
 */
@Serializable
data class OrderByIdEmployeeDto(
  @Contextual
    @SerialName(value = "id")
    val id: UUID,
  @SerialName(value = "firstName")
    val firstName: String,
  @SerialName(value = "lastName")
    val lastName: String,
)
