/*
 * Renders the payment flow's discount entry dialog; the caller owns all state through the
 * `DiscountDialogUi` value and the callbacks, and this code only draws that state and forwards
 * events. `DiscountDialog` stacks a header, an amount/percent toggle, a value readout with Apply,
 * a keypad and, when a discount already exists, a Remove button. Keypad presses leave through
 * `onKey` as an `AmountKey` plus an optional character, and the resulting text comes back in as
 * `ui.input`. While `ui.applying` is true, the toggle and the Remove button are disabled and Apply
 * shows a spinner in place of its label.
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import com.pelvero.core.designsystem.component.button.PosOutlinedActionButton
import com.pelvero.core.designsystem.component.keypad.PosNumpadKey
import com.pelvero.core.designsystem.component.keypad.PosNumpad
import com.pelvero.core.designsystem.component.tabs.PosFilterTabs
import com.pelvero.core.designsystem.component.tabs.PosFilterTabsSize
import com.pelvero.core.designsystem.component.window.PosDialog
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono
import com.pelvero.core.model.order.OrderDiscountKind
import com.pelvero.feature.orders.OrderContract
import com.pelvero.feature.orders.R
import com.pelvero.feature.orders.payment.PaymentContract

// Compact discount dialog built from the design-system components: `PosDialog` chrome,
// `PosFilterTabs` amount/percent toggle, `PosNumpad` + `PosNumpadKey` keypad, `PosFilledButton`/
// `PosOutlinedActionButton`. Only the value readout + its Apply button row is bespoke.

// Size of each numpad key; the extra "." key uses the same size to stay aligned with the numpad.
private val KEY_SIZE = 92.dp

/**
 * Fixed card width; it only takes effect because the dialog below turns off the platform default
 * width.
 */
private val DIALOG_WIDTH = 380.dp
private val DIALOG_CORNER = 24.dp
private val CLOSE_BUTTON_SIZE = 40.dp
private val CLOSE_ICON_SIZE = 18.dp
private val VALUE_FONT_SIZE = 19.sp
private val ROW_HEIGHT = 52.dp
private val PROGRESS_SIZE = 20.dp

/**
 * Stateless entry point: every change goes out through a callback, and the dialog shows only what
 * the next `ui` value holds.
 */
@Composable
fun DiscountDialog(
    ui: PaymentContract.DiscountDialogUi,
    hasExistingDiscount: Boolean,
    onSelectMode: (OrderDiscountKind) -> Unit,
    onKey: (OrderContract.AmountKey, Char?) -> Unit,
    onApply: () -> Unit,
    onRemove: () -> Unit,
    onDismiss: () -> Unit,
) {
    // With `usePlatformDefaultWidth = false` the window wraps the card, so `DIALOG_WIDTH` sets the
    // dialog size instead of the platform's default dialog width.
    PosDialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Card(
            modifier = Modifier.width(DIALOG_WIDTH),
            shape = RoundedCornerShape(DIALOG_CORNER),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            // Padding comes before `verticalScroll`, so it stays outside the scrolling area;
            // scrolling keeps the keypad and buttons reachable when the screen is shorter than the
            // content.
            Column(
                modifier = Modifier
                    .padding(AppTheme.spacing.xxl)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg),
            ) {
                DiscountHeader(onDismiss = onDismiss)
                // The toggle is disabled during an apply, so the mode cannot change while the
                // typed value is being submitted.
                ModeToggle(
                    mode = ui.mode,
                    enabled = !ui.applying,
                    onSelectMode = onSelectMode,
                )
                ValueRow(ui = ui, onApply = onApply)
                // `align` is available here because this call sits inside the Column's scope; it
                // centres the fixed-size keypad within the wider card.
                DiscountNumpad(onKey = onKey, modifier = Modifier.align(Alignment.CenterHorizontally))
                // Remove appears only when the caller reports an existing discount, and it is
                // disabled during an apply like the toggle.
                if (hasExistingDiscount) {
                    PosOutlinedActionButton(
                        text = stringResource(R.string.payment_discount_remove),
                        onClick = onRemove,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !ui.applying,
                    )
                }
            }
        }
    }
}

@Composable
private fun DiscountHeader(onDismiss: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // `weight(1f)` lets the title take all width not used by the close button, which pushes
        // that button to the right edge.
        Text(
            text = stringResource(R.string.payment_discount_title),
            modifier = Modifier.weight(1f),
            style = AppTheme.typography.titleLarge.copy(fontWeight = FontWeight.Normal),
            color = AppTheme.colorScheme.onSurface,
        )
        PosCloseButton(
            onClick = onDismiss,
            contentDescription = stringResource(R.string.order_payment_close),
            boxSize = CLOSE_BUTTON_SIZE,
            iconSize = CLOSE_ICON_SIZE,
        )
    }
}

private @Composable
fun ModeToggle(
    mode: OrderDiscountKind,
    enabled: Boolean,
    onSelectMode: (OrderDiscountKind) -> Unit,
) {
    // Full-width amount/percent toggle via the design-system filter tabs: amount is listed first so
    // it's the left segment. Selection is ignored while the control is disabled.
    val amountLabel = stringResource(R.string.payment_discount_mode_amount)
    val percentLabel = stringResource(R.string.payment_discount_mode_percent)
    // The items list order sets the segment order, so `FixedAmount` is the left segment and
    // `Percentage` the right.
    PosFilterTabs(
        items = listOf(OrderDiscountKind.FixedAmount, OrderDiscountKind.Percentage),
        selected = mode,
        label = { kind ->
            when (kind) {
                // Labels are resolved above, outside the lambda, because `stringResource` is
                // composable and the label lambda is not declared as composable here.
                OrderDiscountKind.FixedAmount -> amountLabel
                OrderDiscountKind.Percentage -> percentLabel
            }
        },
        onSelect = { kind -> if (enabled) onSelectMode(kind) },
        modifier = Modifier.fillMaxWidth(),
        size = PosFilterTabsSize.FillWidth,
    )
}

private @Composable
fun ValueRow(ui: PaymentContract.DiscountDialogUi, onApply: () -> Unit) {
    // Value display + Apply on one row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The readout takes all width left after the Apply button; clip and border share
        // `shapes.large` so the outline follows the rounded corners.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(ROW_HEIGHT)
                .clip(AppTheme.shapes.large)
                .border(1.dp, AppTheme.colorScheme.outline, AppTheme.shapes.large)
                .padding(horizontal = AppTheme.spacing.lg),
            contentAlignment = Alignment.CenterStart,
        ) {
            Text(
                text = discountValueText(ui),
                style = AppTheme.typography.bodyLarge.copy(
                    fontSize = VALUE_FONT_SIZE,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = geistMono,
                ),
                color = AppTheme.colorScheme.onSurface,
            )
        }
        // Whether Apply is enabled comes entirely from `ui.canApply`; this row does not check
        // `ui.applying` itself.
        PosFilledButton(
            onClick = onApply,
            enabled = ui.canApply,
            height = ROW_HEIGHT,
        ) {
            // The spinner replaces the label inside the same button, so the button keeps its
            // height of `ROW_HEIGHT` while applying.
            if (ui.applying) {
                CircularProgressIndicator(
                    modifier = Modifier.height(PROGRESS_SIZE).width(PROGRESS_SIZE),
                    color = AppTheme.colorScheme.onPrimary,
                )
            } else {
                Text(text = stringResource(R.string.payment_discount_apply))
            }
        }
    }
}

// Typed value formatted for the current mode; empty input shows as "0".
private @Composable
/**
 * The raw text is passed unchanged as the format argument of a mode-specific string resource; no
 * number parsing or rounding happens here.
 */
fun discountValueText(ui: PaymentContract.DiscountDialogUi): String {
    // For example, empty input in `Percentage` mode formats "0" with the percent string, and input
    // "12.5" is passed through as "12.5".
    val raw = ui.input.ifEmpty { "0" }
    // Used as an expression, this `when` has no else branch, so it must handle every
    // `OrderDiscountKind` for the code to compile.
    return when (ui.mode) {
        OrderDiscountKind.FixedAmount -> stringResource(R.string.payment_discount_value_amount, raw)
        OrderDiscountKind.Percentage -> stringResource(R.string.payment_discount_value_percent, raw)
    }
}

private @Composable
/**
 * Every key press becomes one `onKey` call, and the caller builds `ui.input` from these calls.
 */
fun DiscountNumpad(onKey: (OrderContract.AmountKey, Char?) -> Unit, modifier: Modifier = Modifier) {
    // Digits + backspace via the shared numpad; an extra "." key is appended via the content slot.
    PosNumpad(
        onDigit = { onKey(OrderContract.AmountKey.Digit, it) },
        onBackspace = { onKey(OrderContract.AmountKey.Backspace, null) },
        modifier = modifier,
        keySize = DpSize(KEY_SIZE, KEY_SIZE),
    ) {
        // The "." key reports `AmountKey.Dot` with a null character, as Backspace does; only
        // `Digit` calls carry a character. Its size matches `keySize` so it lines up with the
        // numpad grid.
        PosNumpadKey({ onKey(OrderContract.AmountKey.Dot, null) }, Modifier.size(KEY_SIZE), label = ".")
    }
}
