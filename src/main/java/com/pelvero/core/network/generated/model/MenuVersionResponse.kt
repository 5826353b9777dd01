/*
 * Wraps a single required version value as text for kotlinx.serialization encoding and decoding.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.Serializable

@Serializable
data class MenuVersionResponse(val version: String)
