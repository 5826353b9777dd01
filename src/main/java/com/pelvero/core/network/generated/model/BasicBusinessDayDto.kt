/*
 * Pairs a business-day UUID with its calendar date.
 */
package com.pelvero.core.network.generated.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The UUID needs a serializer registered in the Json instance's SerializersModule for contextual
 * lookup.
 */
@Serializable
data class BasicBusinessDayDto(
    @Contextual @SerialName(value = "id") val id: java.util.UUID,
    @Contextual @SerialName(value = "date") val date: LocalDate
)
