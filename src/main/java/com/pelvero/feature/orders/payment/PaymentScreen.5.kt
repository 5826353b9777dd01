package com.pelvero.feature.orders.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.Close
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono
import com.pelvero.feature.orders.R

// Chip that displays an applied buyer tax id: tapping the chip edits it,
// the leading button clears it.
@Composable
private fun PibChip(
    buyerTaxId: String,
    onEdit: () -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clip comes before background, border and clickable so fill, outline and ripple follow the
    // rounded shape. Padding comes after clickable, so the padded area still edits. Start padding
    // is small because the clear box supplies its own space.
    Row(
        modifier = modifier
            .height(PIB_CONTROL_HEIGHT)
            .clip(AppTheme.shapes.large)
            .background(AppTheme.colorScheme.surface)
            .border(
                width = AMOUNT_FIELD_BORDER_INACTIVE,
                color = AppTheme.colorScheme.outline,
                shape = AppTheme.shapes.large,
            )
            .clickable(onClick = onEdit)
            .padding(start = AppTheme.spacing.xs, end = AppTheme.spacing.lg),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.xs),
    ) {
        // Its own clickable takes taps inside this box, so clearing does not also fire the chip's
        // onEdit. The box is sized as a touch target larger than the icon.
        Box(
            modifier = Modifier
                .size(PIB_CLEAR_TOUCH_TARGET)
                .clickable(onClick = onClear),
            contentAlignment = Alignment.Center,
        ) {
            // Icon-only control, so the description is its only accessible label.
            Icon(
                imageVector = PelveRoIcons.Close,
                contentDescription = stringResource(R.string.payment_pib_clear),
                modifier = Modifier.size(PIB_CLEAR_ICON_SIZE),
                tint = AppTheme.extraColorScheme.destructive,
            )
        }
        // The monospaced font keeps the tax id's digits evenly spaced.
        Text(
            text = stringResource(R.string.payment_pib_applied, buyerTaxId),
            style = AppTheme.typography.bodyMedium.copy(fontFamily = geistMono, fontSize = FIELD_FONT_SIZE),
            color = AppTheme.colorScheme.onSurface,
        )
    }
}
