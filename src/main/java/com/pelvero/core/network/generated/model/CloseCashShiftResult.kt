/*
 * Serializable result of closing a cash shift, with its expected and closing balances and their
 * variance.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class CloseCashShiftResult(
    @Contextual
    val cashShiftId: UUID,
    val expectedBalance: Double,
    val closingBalance: Double,
    val variance: Double
)
