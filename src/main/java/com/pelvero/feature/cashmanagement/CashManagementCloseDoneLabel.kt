package com.pelvero.feature.cashmanagement

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * Default label inside the close-done filled button.
 */
internal val CashManagementCloseDoneLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.cash_management_close_done))
}
