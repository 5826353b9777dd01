package com.pelvero.feature.orderhistory.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.model.orderhistory.OrderBills
import com.pelvero.feature.orderhistory.R
import com.pelvero.feature.orderhistory.dateTimeLabel
import com.pelvero.feature.orderhistory.platformNumberLabel

private val TITLE_FONT_SIZE = 16.sp

private val SECONDARY_SIZE = 16.sp

@Composable
private fun ModalHeader(
    orderBills: OrderBills?,
    onClose: () -> Unit,
) {
    // The first bill carrying a platform order number, if any, names the header.
    val platformBill = orderBills?.bills?.firstOrNull { it.platformOrderNumber != null }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.spacing.xxl),
    ) {
        // Top alignment keeps the close button level with the title when the subtitle wraps to a
        // second line.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top,
        ) {
            // The weight lets the texts take all width left over after the close button, keeping
            // the button at the row's end.
            Column(modifier = Modifier.weight(1f)) {
                // The title falls back to the plain order number when no bill carries a platform
                // number, and stays empty while orderBills is null.
                Text(
                    text = orderBills?.let { bills ->
                        platformBill?.let { bill ->
                            bill.platformOrderNumber?.let { number ->
                                platformNumberLabel(number, bill.platformName)
                            }
                        } ?: stringResource(R.string.order_history_order_number, bills.orderNumber)
                    } ?: "",
                    color = AppTheme.colorScheme.onSurface,
                    style = AppTheme.typography.bodyLarge.copy(
                        fontSize = TITLE_FONT_SIZE,
                        fontWeight = FontWeight.Normal,
                    ),
                )
                // Without bills there is no subtitle or its spacer.
                if (orderBills != null) {
                    Spacer(Modifier.height(AppTheme.spacing.xs))
                    // Null parts are dropped before joining, so a missing employee or close time
                    // leaves no stray bullet separator.
                    Text(
                        text = listOfNotNull(
                            billHeaderType(orderBills.type, orderBills.tableNumber),
                            orderBills.closedByEmployeeName,
                            orderBills.closedAtUtc?.let { dateTimeLabel(it) },
                        ).joinToString(" \u2022 "),
                        color = AppTheme.colorScheme.onSurface,
                        maxLines = 2,
                        style = AppTheme.typography.bodyLarge.copy(
                            fontSize = SECONDARY_SIZE,
                            fontWeight = FontWeight.Normal,
                        ),
                    )
                }
            }
            CloseButton(onClose)
        }
    }
}
