/*
 * Request body for starting a personal errand; note may be null, and the contextual UUID and
 * Instant fields need registered serializers.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class StartPersonalErrandRequest(
    val idempotencyKey: @Contextual UUID,
    val eventAtUtc: @Contextual Instant,
    val note: String?,
) {
}
