/*
 * Serializable tax entry for a bill, pairing a rate with an amount.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.Serializable

@Serializable
data class PosBillTaxLineDto(
    val rate: Double,
    val amount: Double,
)
