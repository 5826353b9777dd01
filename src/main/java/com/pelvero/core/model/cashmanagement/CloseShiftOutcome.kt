/*
 * Result of closing a shift: its summary, a network failure, or an unclassified failure with
 * nullable code and detail.
 */
package com.pelvero.core.model.cashmanagement

sealed interface CloseShiftOutcome {
    data class Success(
        val summary: CloseShiftSummary,
    ) : CloseShiftOutcome

    data object Network : CloseShiftOutcome

    data class Unknown(
        val code: String?,
        val detail: String?,
    ) : CloseShiftOutcome
}
