/*
 * Serializable cash transaction record; its Instant timestamp needs a contextual serializer
 * registered in the serializers module used for decoding.
 */
package com.pelvero.core.network.generated.model

import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class PosCashTransactionDto(
    val type: String,
    val effect: Int,
    val amount: Double,
    val note: String?,
    @Contextual val timestampUtc: Instant,
)
