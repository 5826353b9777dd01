/*
 * Describes a currency, with its id, name and code, as read from or written to JSON by
 * kotlinx.serialization.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The UUID id has no built-in serializer, so the Json instance must register a contextual one for
 * it.
 */
@Serializable
data class OrderByIdCurrencyDto(
  @Contextual
    @SerialName(value = "id")
    val id: UUID,
  @SerialName(value = "name")
    val name: String,
  @SerialName(value = "code")
    val code: String,
)
