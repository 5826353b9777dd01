/*
 * Serializable request body carrying an optional note for closing a business day.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.Serializable

@Serializable
data class CloseBusinessDayRequest(
    val closingNote: String?
)
