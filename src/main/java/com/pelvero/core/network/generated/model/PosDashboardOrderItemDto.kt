/*
 * Serializable order line: a Double quantity, which allows fractions, plus the stored name.
 */
package com.pelvero.core.network.generated.model

@kotlinx.serialization.Serializable
data class PosDashboardOrderItemDto(
    val quantity: Double,
    val snapshotName: String,
)
