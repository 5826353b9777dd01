/*
 * Sealed set of results for opening a cash shift; only Unknown carries data, a title that may be
 * null.
 */
package com.pelvero.core.model.businessday

sealed interface OpenCashShiftOutcome {
    data object Success : OpenCashShiftOutcome
    data object DrawerInvalid : OpenCashShiftOutcome
    data object NoOpenBusinessDay : OpenCashShiftOutcome
    data object AlreadyOpen : OpenCashShiftOutcome
    data class Unknown(val title: String?) : OpenCashShiftOutcome
    data object Network : OpenCashShiftOutcome
}
