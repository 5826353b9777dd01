package com.pelvero.core.data.repository.common

import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so bodies missing either key still decode.
 */
@Serializable
data class ProblemDetails(
    val title: String? = null,
    val detail: String? = null,
)
