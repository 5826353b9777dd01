/*
 * Carries one required access token string; decoding fails through kotlinx.serialization if it is
 * missing.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    val accessToken: String
)
