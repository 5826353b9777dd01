/*
 * Renders a cash-drawer dropdown by handing PosDropdownField one rendering for the closed field
 * and one for each list entry. With no selection the field shows a placeholder string. With a
 * selection it shows the drawer's name, plus a dimmed amount line formatted by formatRsdMinor when
 * amountMinor is non-null. List entries show only the name. A pick goes straight to onDrawerPick,
 * and the shown selection comes only from the selected parameter, so the caller must feed the
 * picked drawer back in.
 */
package com.pelvero.core.ui.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.pelvero.core.common.format.formatRsdMinor
import com.pelvero.core.designsystem.component.picker.PosDropdownField
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.model.businessday.CashDrawerOption
import com.pelvero.core.ui.R

/**
 * Placeholder and DrawerName both use this size, so the empty and the filled field show text of
 * the same size.
 */
private val PRIMARY_FONT_SIZE = 17.sp
private val SECONDARY_FONT_SIZE = 15.sp
private val SECONDARY_LINE_HEIGHT = 18.sp
/**
 * Halves the onSurface opacity so the amount reads as secondary to the drawer name.
 */
private const val AMOUNT_ALPHA = 0.5f

/** Drawer select dropdown: name plus optional amount summary. */
@Composable
fun CashDrawerPickerField(
    loading: Boolean,
    drawers: List<CashDrawerOption>,
    selected: CashDrawerOption?,
    amountMinor: Long?,
    onDrawerPick: (CashDrawerOption) -> Unit,
    modifier: Modifier = Modifier,
) {
    PosDropdownField(
        loading = loading,
        items = drawers,
        selected = selected,
        onPick = onDrawerPick,
        modifier = modifier,
        fieldContent = { drawer ->
            if (drawer == null) Placeholder() else {
                DrawerName(drawer.name)
                // amountMinor does not depend on the drawer argument, so the same amount appears
                // under whichever drawer is selected.
                if (amountMinor != null) AmountSummary(amountMinor)
            }
        },
        itemContent = { DrawerName(it.name) },
    )
}

@Composable
private fun Placeholder() {
    Text(
        text = stringResource(R.string.drawer_picker_placeholder),
        style = AppTheme.typography.bodyLarge.copy(fontSize = PRIMARY_FONT_SIZE),
        color = AppTheme.colorScheme.onSurfaceVariant,
    )
}

@Composable
private fun DrawerName(name: String) {
    Text(
        text = name,
        style = AppTheme.typography.bodyLarge.copy(fontSize = PRIMARY_FONT_SIZE),
        color = AppTheme.colorScheme.onSurface,
    )
}

@Composable
private fun AmountSummary(amountMinor: Long) {
    Text(
        text = stringResource(R.string.amount_rsd_format, formatRsdMinor(amountMinor)),
        style = AppTheme.typography.bodyMedium.copy(
            fontSize = SECONDARY_FONT_SIZE,
            fontWeight = FontWeight.Medium,
            lineHeight = SECONDARY_LINE_HEIGHT,
        ),
        color = AppTheme.colorScheme.onSurface.copy(alpha = AMOUNT_ALPHA),
    )
}
