/*
 * Carries one order line as exchanged over the network: its catalog item, quantity and unit,
 * pricing and tax figures, lifecycle timestamps, void and complimentary details, and its
 * modifiers, encoded and decoded with kotlinx.serialization.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * The Json instance must register contextual serializers for UUID, Instant, OrderItemStatus and
 * ComplimentarySource, or encoding and decoding fail. No property has a default, so decoding needs
 * every key, nullable ones included, unless the Json configuration relaxes this.
 */
@Serializable
data class OrderItemDto (
    val id: @Contextual UUID,
    val catalogItem: BasicCatalogItemDto,
    val status: @Contextual OrderItemStatus,
    val parentOrderItemId: @Contextual UUID?,
    val snapshotName: String,
    val quantity: Double,
    val unitOfMeasure: BasicUnitOfMeasureDto,
    val unitPrice: Double,
    val discountAmount: Double,
    val taxCategory: BasicTaxCategoryDto,
    val taxRate: Double,
    val note: String?,
    val sequence: Int,
    val firedAtUtc: @Contextual Instant?,
    val servedAtUtc: @Contextual Instant?,
    val voidedAtUtc: @Contextual Instant?,
    val voidReason: String?,
    val voidedBy: @Contextual UUID?,
    val isComplimentary: Boolean,
    val complimentarySource: @Contextual ComplimentarySource?,
    val complimentaryReason: String?,
    val complimentaryAtUtc: @Contextual Instant?,
    val complimentaryBy: @Contextual UUID?,
    val isPaid: Boolean,
    val totalPrice: Double,
    val totalTaxAmount: Double,
    val modifiers: List<OrderItemModifierDto>,
)
