package com.pelvero.feature.orders.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.pelvero.core.common.format.formatRsdAmount
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono
import java.math.BigDecimal

private val SUMMARY_FONT_SIZE = 13.sp

// Label on the left, amount on the right, both in the mono font;
// emphasized rows are bold, the rest Medium.
@Composable
private fun SummaryRow(
    label: String,
    amount: BigDecimal,
    indented: Boolean = false,
    emphasized: Boolean = false,
) {
    val style = summaryRowStyle(emphasized)

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = label,
            style = style,
            color = AppTheme.colorScheme.onSurface,
            modifier =
            if (indented) {
                // Only the label is indented, so amounts in indented and plain rows stay aligned
                // on the right edge.
                Modifier.padding(start = AppTheme.spacing.lg)
            } else {
                Modifier
            },
        )
        Text(
            text = formatRsdAmount(amount),
            style = style,
            color = AppTheme.colorScheme.onSurface,
        )
    }
}

@Composable
private fun summaryRowStyle(emphasized: Boolean): TextStyle {
    val base = AppTheme.typography.bodySmall
    // Copying bodySmall keeps its other attributes from the theme and replaces only size, weight
    // and family. Label and amount share this style, so they always match.
    return base.copy(
        fontSize = SUMMARY_FONT_SIZE,
        fontWeight = if (emphasized) FontWeight.Bold else FontWeight.Medium,
        fontFamily = geistMono,
    )
}
