/*
 * Closed set of results for a cash-transactions request: the transaction list, a network failure,
 * or an unclassified failure with nullable code and detail.
 */
package com.pelvero.core.model.cashmanagement

sealed interface CashTransactionsOutcome {
    data class Success(
        val transactions: List<CashTransaction>,
    ) : CashTransactionsOutcome

    data object Network : CashTransactionsOutcome

    data class Unknown(
        val code: String?,
        val detail: String?,
    ) : CashTransactionsOutcome
}
