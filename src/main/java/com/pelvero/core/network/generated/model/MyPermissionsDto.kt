package com.pelvero.core.network.generated.model

import kotlinx.serialization.Serializable

/**
  * Permissions of the current session.
 */
@Serializable
data class MyPermissionsDto(
    val permissions: List<String>,
    val isSuperAdmin: Boolean
)
