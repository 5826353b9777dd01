/*
 * Sealed cash-movement result; Unknown keeps a code and a detail, either of which may be null.
 */
package com.pelvero.core.model.cashmanagement

sealed interface CashMovementOutcome {
    data object Success : CashMovementOutcome
    data object Network : CashMovementOutcome
    data class Unknown(val code: String?, val detail: String?) : CashMovementOutcome
}
