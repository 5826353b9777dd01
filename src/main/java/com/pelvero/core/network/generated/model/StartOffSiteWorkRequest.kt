/*
 * Request body for starting off-site work; its contextual UUID and Instant fields need serializers
 * registered in the Json module that encodes it.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class StartOffSiteWorkRequest(
    val idempotencyKey: @Contextual UUID,
    val eventAtUtc: @Contextual Instant,
    val purpose: String,
) {
}
