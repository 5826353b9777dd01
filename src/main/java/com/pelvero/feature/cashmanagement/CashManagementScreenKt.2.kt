package com.pelvero.feature.cashmanagement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.ui.component.AmountKeypadDialog
import com.pelvero.core.ui.component.CashDrawerPickerField
import com.pelvero.feature.cashmanagement.R

@Composable
private fun OpenShiftContent(
    state: CashManagementContract.UiState,
    eventPublisher: (CashManagementContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    val openShift = state.openShift
    // Drawer picked but not yet given an amount. While it is non-null the keypad dialog below is
    // shown, and closing the dialog either way sets it back to null.
    val pendingDrawer = remember { mutableStateOf<com.pelvero.core.model.businessday.CashDrawerOption?>(null) }
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null openShift counts as loading, so the picker never shows an empty list as final
            // before state arrives. The selection is looked up by id and is null when that id is
            // not in the current drawers.
            CashDrawerPickerField(
                loading = openShift?.loading != false,
                drawers = openShift?.drawers ?: emptyList(),
                selected = openShift?.drawers?.firstOrNull { it.id == openShift.selectedDrawerId },
                amountMinor = openShift?.amountMinor,
                onSelected = { option ->
                    eventPublisher(CashManagementContract.UiEvent.OpenShiftDrawerSelected(option.id))
                    pendingDrawer.value = option
                },
                modifier = Modifier.fillMaxWidth(),
            )
        }
        // The weighted spacer takes the leftover height and pins the divider and confirm button to
        // the bottom.
        Spacer(Modifier.weight(1f))
        HorizontalDivider(color = AppTheme.colorScheme.outline)
        Spacer(Modifier.height(AppTheme.spacing.xl))
        // Stays disabled until openShift exists and reports canConfirm.
        PosFilledButton(
            onClick = { eventPublisher(CashManagementContract.UiEvent.ConfirmOpenShift) },
            modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl).fillMaxWidth(),
            enabled = openShift?.canConfirm == true,
            textStyle = cashTextStyle(),
        ) {
            if (openShift?.submitting == true) {
                CircularProgressIndicator(
                    modifier = Modifier.height(CONFIRM_SPINNER_SIZE).width(CONFIRM_SPINNER_SIZE),
                    color = AppTheme.colorScheme.onPrimary,
                )
            } else {
                Text(stringResource(R.string.cash_management_open_shift))
            }
        }
    }
    // The amount is sent with the id of the drawer tapped, not with state.selectedDrawerId.
    pendingDrawer.value?.let { drawer ->
        AmountKeypadDialog(
            title = drawer.name,
            subtitle = stringResource(R.string.cash_management_open_shift_subtitle),
            onDismiss = {
                pendingDrawer.value = null
                eventPublisher(CashManagementContract.UiEvent.OpenShiftAmountCancelled)
            },
            onConfirm = { amountMinor ->
                pendingDrawer.value = null
                eventPublisher(CashManagementContract.UiEvent.OpenShiftAmountEntered(drawer.id, amountMinor))
            },
        )
    }
}
