package com.pelvero.core.data.repository.businessday

import kotlinx.serialization.Serializable

/**
 * The shape of the current business day response body: a nullable `status`. Only the `status`
 * string is read.
 */
@Serializable
internal data class CurrentBusinessDayStatus(val status: String? = null)
