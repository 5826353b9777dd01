package com.pelvero.feature.cashmanagement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.model.cashmanagement.CashTransaction
import com.pelvero.core.ui.state.ErrorView
import com.pelvero.core.ui.state.LoadingView

private val HISTORY_ROW_VERTICAL_PADDING = AppTheme.spacing.xxs

@Composable
private fun HistoryContent(
    state: CashManagementContract.UiState,
    eventPublisher: (CashManagementContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once into a local so the null check and the value passed to errorText are the same
    // non-null value.
    val transactionsError = state.transactionsError
    Box(
        modifier
            .fillMaxSize()
    ) {
        // Branch order sets precedence: loading hides any error, and the empty message shows only
        // when the load is finished and has no error.
        when {
            state.transactionsLoading -> LoadingView()
            transactionsError != null -> ErrorView(
                message = errorText(transactionsError),
                onRetry = { eventPublisher(CashManagementContract.UiEvent.RetryTransactions) },
            )
            state.transactions.isEmpty() -> Box(
                Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.cash_management_history_empty),
                    color = AppTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                    style = cashTextStyle(),
                )
            }
            else -> LazyColumn(Modifier.fillMaxSize()) {
                items(state.transactions) { transaction ->
                    TransactionRow(transaction)
                }
            }
        }
    }
}

@Composable
private fun TransactionRow(transaction: CashTransaction) {
    // One style is resolved per row and shared by all three texts so they match.
    val style = cashTextStyle()
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = HISTORY_ROW_VERTICAL_PADDING),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = timeLabel(transaction.timestampUtc),
            color = AppTheme.colorScheme.onSurface,
            style = style,
        )
        Spacer(Modifier.width(AppTheme.spacing.lg))
        // Weight takes all leftover width, so the time and amount keep their natural widths and
        // the amount sits at the end edge.
        Text(
            text = transactionTypeLabel(transaction.type),
            modifier = Modifier.weight(1f),
            color = AppTheme.colorScheme.onSurface,
            style = style,
        )
        Text(
            text = signedAmountLabel(transaction.type, transaction.amount),
            color = AppTheme.colorScheme.onSurface,
            style = style,
        )
    }
}
