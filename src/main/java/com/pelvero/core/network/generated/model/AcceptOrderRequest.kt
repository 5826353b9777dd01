/*
 * Serializable request body holding one nullable Int, prepMinutes, which callers may leave null.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.Serializable

@Serializable
data class AcceptOrderRequest(val prepMinutes: Int?)
