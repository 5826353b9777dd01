/*
 * Serializable request body carrying an optional list of contextually encoded UUID item ids.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
 data class FireToKitchenRequest (
    val itemIds: List<@Contextual UUID>? = null
)
