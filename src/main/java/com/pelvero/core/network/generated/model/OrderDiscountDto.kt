/*
 * Holds one discount applied to an order, as a serializable record of its scope, type, raw value,
 * computed amount, reason, source, who applied it and when; orderItemId is its only nullable
 * field.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

@Serializable
data class OrderDiscountDto (
    @Contextual
    @SerialName(value = "id")
    val id: java.util.UUID,

    @Contextual
    @SerialName(value = "scope")
    val scope: OrderDiscountScope,

    @Contextual
    @SerialName(value = "orderItemId")
    val orderItemId: java.util.UUID?,

    @Contextual
    @SerialName(value = "type")
    val type: OrderDiscountType,

    @SerialName(value = "value")
    val value: Double,

    @SerialName(value = "computedAmount")
    val computedAmount: Double,

    @SerialName(value = "reason")
    val reason: String,

    @Contextual
    @SerialName(value = "source")
    val source: OrderDiscountSource,

    @Contextual
    @SerialName(value = "appliedById")
    val appliedById: java.util.UUID,

    @Contextual
    @SerialName(value = "appliedAtUtc")
    val appliedAtUtc: kotlin.time.Instant

)
