/*
 * Defines the JSON body for adding an item to an order, with an optional parent item, note and
 * modifiers.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class AddOrderItemRequest(
    @SerialName(value = "catalogItemId")
    @Contextual
    public val catalogItemId: UUID,
    @SerialName(value = "snapshotName")
    public val snapshotName: String,
    @SerialName(value = "quantity")
    public val quantity: Double,
    @SerialName(value = "parentOrderItemId")
    @Contextual
    public val parentOrderItemId: UUID? = null,
    @SerialName(value = "note")
    public val note: String? = null,
    @SerialName(value = "modifiers")
    public val modifiers: List<AddOrderItemModifierRequest>? = null,
)
