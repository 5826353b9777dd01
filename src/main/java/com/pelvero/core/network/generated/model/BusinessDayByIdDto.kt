/*
 * Carries one business day as a kotlinx.serialization data object: its location, date and status,
 * who opened, closed or reopened it and when, plus created and updated times. Every field marked
 * Contextual, including the UUID, LocalDate, the status and each Instant, gets its serializer from
 * the Json instance's SerializersModule at runtime, so that module must register all of them or
 * encoding and decoding fail.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlin.time.Instant
import kotlinx.datetime.LocalDate

/**
 * No property has a default, so each JSON key must be present, with null allowed for nullable
 * ones, unless the Json config sets explicitNulls to false.
 */
@kotlinx.serialization.Serializable
data class BusinessDayByIdDto(

    @kotlinx.serialization.SerialName(value = "id")
    @kotlinx.serialization.Contextual
    val id: UUID,

    @kotlinx.serialization.SerialName(value = "location")
    val location: BasicLocationDto,

    // Format: date
    @kotlinx.serialization.SerialName(value = "date")
    @kotlinx.serialization.Contextual
    val date: LocalDate,

    @kotlinx.serialization.SerialName(value = "status")
    @kotlinx.serialization.Contextual
    val status: BusinessDayStatus,

    @kotlinx.serialization.SerialName(value = "openedAtUtc")
    @kotlinx.serialization.Contextual
    val openedAtUtc: Instant,

    @kotlinx.serialization.SerialName(value = "closedAtUtc")
    @kotlinx.serialization.Contextual
    val closedAtUtc: Instant?,

    @kotlinx.serialization.SerialName(value = "openedByEmployee")
    val openedByEmployee: BasicEmployeeDto,

    @kotlinx.serialization.SerialName(value = "closedByEmployee")
    val closedByEmployee: BasicEmployeeDto?,

    @kotlinx.serialization.SerialName(value = "closingNote")
    val closingNote: kotlin.String?,

    @kotlinx.serialization.SerialName(value = "reopenedByEmployee")
    val reopenedByEmployee: BasicEmployeeDto?,

    @kotlinx.serialization.SerialName(value = "reopenedAtUtc")
    @kotlinx.serialization.Contextual
    val reopenedAtUtc: Instant?,

    @kotlinx.serialization.SerialName(value = "reopenReason")
    val reopenReason: kotlin.String?,

    @kotlinx.serialization.SerialName(value = "createdAtUtc")
    @kotlinx.serialization.Contextual
    val createdAtUtc: Instant,

    @kotlinx.serialization.SerialName(value = "updatedAtUtc")
    @kotlinx.serialization.Contextual
    val updatedAtUtc: Instant?
)
