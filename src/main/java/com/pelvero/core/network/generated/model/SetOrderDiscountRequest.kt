/*
 * Order discount request body; serializing source needs an OrderDiscountSource serializer
 * registered contextually at runtime.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class SetOrderDiscountRequest(
    val percentage: Double,
    val reason: String,
    @Contextual val source: OrderDiscountSource,
)
