package com.pelvero.core.network.generated.model

import kotlinx.serialization.Serializable

// `reason` must be present in the payload but may be null.
@Serializable
data class VoidOrderRequest(
    val reason: String?,
)
