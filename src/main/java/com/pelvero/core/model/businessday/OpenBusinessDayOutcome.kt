/*
 * Sealed set of results for opening a business day, so a when over it needs no else branch.
 */
package com.pelvero.core.model.businessday

sealed interface OpenBusinessDayOutcome {
    data object Success : OpenBusinessDayOutcome
    data object AlreadyExistsForDate : OpenBusinessDayOutcome
    data object AlreadyOpen : OpenBusinessDayOutcome
    data class Unknown(val title: String?) : OpenBusinessDayOutcome
    data object Network : OpenBusinessDayOutcome
}
