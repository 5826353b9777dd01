/*
 * Sealed cash-status result; only Success carries a CashDrawerStatus, and Unknown keeps a nullable
 * code and detail.
 */
package com.pelvero.core.model.cashmanagement

sealed interface CashStatusOutcome {
    data class Success(val status: CashDrawerStatus) : CashStatusOutcome
    data object NoOpenShift : CashStatusOutcome
    data object Network : CashStatusOutcome
    data class Unknown(val code: String?, val detail: String?) : CashStatusOutcome
}
