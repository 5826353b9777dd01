/*
 * Serializable payload of discount type, value, reason and source; the @Contextual fields need
 * serializers registered in the Json serializers module.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
public data class ApplyItemDiscountRequest(
    @Contextual
    public val type: OrderDiscountType,
    public val `value`: Double,
    public val reason: String,
    @Contextual
    public val source: OrderDiscountSource,
)
