/*
 * A drawer-list load ends as a list, a titled failure, or a network error.
 */
package com.pelvero.core.model.businessday

/**
 * Результат загрузки списка кассовых ящиков.
 */
sealed interface CashDrawersOutcome {
    data class Success(val drawers: List<CashDrawerOption>) : CashDrawersOutcome

    /**
     * The title may be null.
     */
    data class Unknown(val title: String?) : CashDrawersOutcome

    data object Network : CashDrawersOutcome
}
