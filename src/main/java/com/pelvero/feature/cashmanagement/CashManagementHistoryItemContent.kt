package com.pelvero.feature.cashmanagement

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.pelvero.core.model.cashmanagement.CashTransaction

/**
 * Item content of the transaction history list: one [TransactionRow] per transaction.
 */
internal class CashManagementHistoryItemContent(
    private val items: List<CashTransaction>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Reads the list given at construction, so index must be valid for that list.
        val item = items[index]
        TransactionRow(item)
    }
}
