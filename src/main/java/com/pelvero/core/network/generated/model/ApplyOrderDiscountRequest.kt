/*
 * Holds the same four fields as ApplyItemDiscountRequest; type and source still need contextually
 * registered serializers, or encoding them fails at runtime.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
public data class ApplyOrderDiscountRequest(
    @Contextual
    public val type: OrderDiscountType,
    public val `value`: Double,
    public val reason: String,
    @Contextual
    public val source: OrderDiscountSource,
)
