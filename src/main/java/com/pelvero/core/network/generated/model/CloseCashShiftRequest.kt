/*
 * Serializable request body giving the closing balance of a cash shift.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.Serializable

@Serializable
data class CloseCashShiftRequest(
    val closingBalance: Double
)
