/*
 * Shows a modal dialog for typing a number on an on-screen keypad and applying it. The composable
 * keeps no state of its own. It shows `dialog.input` as given and enables Apply from
 * `dialog.canApply`, so the caller must update the `PibDialogUi` after each `onKey` event for the
 * text to change. Keypad presses reach the caller as `AmountKey.Digit` with the character or
 * `AmountKey.Backspace` with null. The close button and any dismiss request both go to
 * `onDismiss`.
 */
package com.pelvero.feature.orders.components

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

import com.pelvero.core.designsystem.component.button.PosCloseButton
import com.pelvero.core.designsystem.component.button.PosFilledButton
import com.pelvero.core.designsystem.component.keypad.PosNumpad
import com.pelvero.core.designsystem.component.window.PosDialog
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono
import com.pelvero.feature.orders.OrderContract.AmountKey
import com.pelvero.feature.orders.R
import com.pelvero.feature.orders.payment.PaymentContract.PibDialogUi

/**
 * Fixed sizes, so the dialog's layout stays the same whatever the screen width.
 */
private val DIALOG_CORNER = 24.dp
private val DIALOG_WIDTH = 380.dp

private val CLOSE_BUTTON_SIZE = 40.dp
private val CLOSE_ICON_SIZE = 18.dp

private val ROW_HEIGHT = 52.dp

private val KEY_SIZE = 92.dp
private val VALUE_FONT_SIZE = 19.sp

@Composable
internal fun PibDialog(
    dialog: PibDialogUi,
    onKey: (key: AmountKey, value: Char?) -> Unit,
    onApply: () -> Unit,
    onDismiss: () -> Unit,
) {
    // Setting `usePlatformDefaultWidth` to false drops the platform's default width limit, so the
    // Card's fixed 380dp width is used as set.
    PosDialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        Card(
            modifier = Modifier.width(DIALOG_WIDTH),
            shape = RoundedCornerShape(DIALOG_CORNER),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(0.dp),
        ) {
            // Children stack top to bottom as header, value row and keypad, with equal `lg`
            // spacing between them.
            Column(
                modifier = Modifier.padding(AppTheme.spacing.xxl),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg),
            ) {
                // The close button calls the same `onDismiss` as a tap outside the dialog or a
                // back press, so the caller handles one dismiss path.
                PibHeader(onDismiss = onDismiss)
                ValueRow(dialog = dialog, onApply = onApply)
                // The alignment centres the keypad in the column when the keypad is narrower than
                // the dialog's inner width.
                PibNumpad(onKey = onKey, modifier = Modifier.align(Alignment.CenterHorizontally))
            }
        }
    }
}

@Composable
private fun PibHeader(onDismiss: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // `weight(1f)` gives the title all the width the close button leaves, which pushes the
        // button to the end of the row.
        Text(
            text = stringResource(R.string.payment_pib_title),
            style = AppTheme.typography.titleLarge.copy(fontWeight = FontWeight.Normal),
            color = AppTheme.colorScheme.onSurface,
            modifier = Modifier.weight(1f),
        )
        PosCloseButton(
            onClick = onDismiss,
            contentDescription = stringResource(R.string.order_payment_close),
            boxSize = CLOSE_BUTTON_SIZE,
            iconSize = CLOSE_ICON_SIZE,
        )
    }
}

@Composable
private fun ValueRow(dialog: PibDialogUi, onApply: () -> Unit) {
    // The chip takes `weight(1f)`, so it fills whatever width the Apply button leaves after the
    // `md` gap.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Value chip: 1dp outline + large radius.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(ROW_HEIGHT)
                .clip(AppTheme.shapes.large)
                .border(1.dp, AppTheme.colorScheme.outline, AppTheme.shapes.large)
                .padding(horizontal = AppTheme.spacing.lg),
            contentAlignment = Alignment.CenterStart,
        ) {
            // The text is `dialog.input` exactly as given and is not formatted here.
            Text(
                text = dialog.input,
                style = AppTheme.typography.bodyLarge.copy(
                    fontFamily = geistMono,
                    fontSize = VALUE_FONT_SIZE,
                    fontWeight = FontWeight.SemiBold,
                ),
                color = AppTheme.colorScheme.onSurface,
            )
        }
        // The button shares `ROW_HEIGHT` with the chip so the two line up, and it stays disabled
        // until the caller sets `canApply`.
        PosFilledButton(
            onClick = onApply,
            enabled = dialog.canApply,
            height = ROW_HEIGHT,
        ) {
            Text(text = stringResource(R.string.payment_pib_apply))
        }
    }
}

@Composable
private fun PibNumpad(
    onKey: (key: AmountKey, value: Char?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // `remember` keyed on `onKey` keeps the same lambda across recompositions and rebuilds it only
    // when `onKey` changes. Each typed digit is passed as a `Char`.
    val onDigit = remember(onKey) { { c: Char -> onKey(AmountKey.Digit, c) } }
    // Backspace has no character of its own, so it always sends null as the value.
    val onBackspace = remember(onKey) { { onKey(AmountKey.Backspace, null) } }
    // Every key is a 92 by 92 dp square.
    PosNumpad(
        onDigit = onDigit,
        onBackspace = onBackspace,
        modifier = modifier,
        keySize = DpSize(KEY_SIZE, KEY_SIZE),
    )
}
