/*
 * Serializable request body whose only field, reason, is optional and defaults to null when
 * absent.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.Serializable

@Serializable
data class MarkOrderItemComplimentaryRequest(
    val reason: String? = null
)
