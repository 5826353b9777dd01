package com.pelvero.core.data.repository.cashmanagement

import kotlinx.serialization.Serializable

/**
 * The shape of the current cash shift response body: a nullable `status`. Only the `status`
 * string is read.
 */
@Serializable
internal data class CurrentCashShiftStatus(
    val status: String? = null,
)
