/*
 * Holds one menu currency as a kotlinx-serializable value record.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * The UUID id needs a contextual serializer registered at runtime.
 */
@Serializable
data class OrderableMenuCurrencyDto(
    @Contextual
    val id: UUID,
    val code: String,
    val name: String,
    val decimalPlaces: Int,
)
