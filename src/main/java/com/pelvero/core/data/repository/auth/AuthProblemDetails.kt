/*
 * Models a Problem Details body's title and detail, each defaulting to null.
 */
package com.pelvero.core.data.repository.auth

import kotlinx.serialization.Serializable

@Serializable
internal data class AuthProblemDetails(val title: String? = null, val detail: String? = null)
