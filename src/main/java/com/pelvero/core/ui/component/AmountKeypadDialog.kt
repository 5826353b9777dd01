/*
 * A modal amount-entry dialog keeps the typed amount as a plain string in Compose state. The
 * string changes only through appendDigit, appendDecimal and backspace's dropLast, driven by the
 * numpad callbacks. That string flows into AmountAndApplyRow, where AmountField renders it and
 * parseMinor decides whether the apply button is enabled. Pressing apply passes parseMinor's Long
 * result, in hundredths of a unit, to onConfirm. The helpers are pure functions of the current
 * text, so each keypress derives the next string from the previous one and no other state is
 * shared.
 */
package com.pelvero.core.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.pelvero.core.designsystem.component.keypad.PosNumpadKey
import com.pelvero.core.designsystem.component.window.PosDialog
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono
import com.pelvero.core.ui.R

/**
 * Serves as the extra key's label and as the trim and split character in parseMinor, so changing
 * it changes both what users type and what parses.
 */
private const val DECIMAL_SEPARATOR = ','
/**
 * Caps the fraction digits in appendDigit and sets the pad width in parseMinor. It must stay
 * consistent with MINOR_UNITS_PER_MAJOR, since two digits correspond to 100.
 */
private const val DECIMAL_FRACTION_DIGITS = 2

// Maximum number of characters accepted in the entry
private const val MAX_DIGITS = 12
/**
 * The largest integer part allowed by MAX_DIGITS is 999999999999, and times 100 that is about
 * 1e14, far inside Long range.
 */
private const val MINOR_UNITS_PER_MAJOR = 100L

private const val MUTED_TEXT_ALPHA = 0.5f

/**
 * DIALOG_WIDTH only takes effect because usePlatformDefaultWidth is turned off on the dialog
 * below.
 */
private val DIALOG_CORNER = 24.dp
private val AMOUNT_FIELD_HEIGHT = 56.dp
private val AMOUNT_FIELD_CORNER = 12.dp
private val AMOUNT_FIELD_BORDER = 1.dp
private val KEY_SIZE = 92.dp
private val CLOSE_BUTTON_SIZE = 44.dp
private val CLOSE_ICON_SIZE = 20.dp
private val DIALOG_WIDTH = 356.dp
private val TITLE_FONT_SIZE = 26.sp
private val TITLE_LINE_HEIGHT = 26.sp
private val SUBTITLE_FONT_SIZE = 17.sp
private val SUBTITLE_LINE_HEIGHT = 22.sp
private val AMOUNT_FONT_SIZE = 21.sp
private val APPLY_FONT_SIZE = 18.sp

/**
 * Runtime amount entry: the user types a number start-to-end with a trailing decimal comma
 * ("23,35" → accumulating "2","23","23,","23,3","23,35").
 */
@Composable
fun AmountKeypadDialog(
    title: String,
    subtitle: String,
    onDismiss: () -> Unit,
    onConfirm: (amountMinor: Long) -> Unit,
    modifier: Modifier = Modifier,
    allowZero: Boolean = false,
) {
    // Single source of truth for the entry. Empty means nothing has been typed yet: the field
    // shows a muted "0", and the apply button is never enabled.
    var entered by remember { mutableStateOf("") } // e.g. "23,35"

    // Disabling the platform default width lets the Card's fixed DIALOG_WIDTH decide the dialog's
    // size.
    PosDialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        Card(
            modifier = modifier.width(DIALOG_WIDTH),
            shape = RoundedCornerShape(DIALOG_CORNER),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.dp,
            ),
        ) {
            Column(modifier = Modifier.padding(AppTheme.spacing.xxl)) {
            Header(title, subtitle, onDismiss)
            Spacer(Modifier.height(AppTheme.spacing.lg))
            // onApply reads entered when the button is tapped, so it confirms the string current
            // at that moment, not the one from the first composition.
            AmountAndApplyRow(
                entered = entered,
                allowZero = allowZero,
                onApply = { onConfirm(parseMinor(entered)) },
            )
            Spacer(Modifier.height(AppTheme.spacing.lg))

            // These lambdas are remembered once but still see updates, because they capture the
            // delegated state variable and read and write the MutableState rather than a copied
            // string.
            val onDigit = remember { { d: Char -> entered = appendDigit(entered, d) } }
            // Backspace removes the comma like any other character, so "23," becomes "23" and the
            // comma can be typed again.
            val onBackspace = remember { { if (entered.isNotEmpty()) entered = entered.dropLast(1) } }
            // Numpad with an extra decimal comma key
            PosNumpad(
                onDigit = onDigit,
                onBackspace = onBackspace,
                keySize = DpSize(KEY_SIZE, KEY_SIZE),
            ) {
                // The decimal key fills the numpad's content slot and goes through appendDecimal,
                // so a comma on empty input or a second comma is ignored.
                val onDecimal = remember { { entered = appendDecimal(entered) } }
                PosNumpadKey(
                    onClick = onDecimal,
                    modifier = Modifier.size(KEY_SIZE),
                    label = DECIMAL_SEPARATOR.toString(),
                )
            }
            }
        }
    }
}

@Composable
private fun Header(title: String, subtitle: String, onClose: () -> Unit) {
    Row(verticalAlignment = Alignment.Top) {
        // weight(1f) gives the title and subtitle all the width left over after the fixed-size
        // close button.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = AppTheme.colorScheme.onSurface,
                style = AppTheme.typography.bodyLarge.copy(
                    fontSize = TITLE_FONT_SIZE,
                    fontWeight = FontWeight.Normal,
                    lineHeight = TITLE_LINE_HEIGHT,
                ),
            )
            Spacer(Modifier.height(AppTheme.spacing.xs))
            Text(
                text = subtitle,
                color = AppTheme.colorScheme.onSurface.copy(alpha = MUTED_TEXT_ALPHA),
                style = AppTheme.typography.bodyLarge.copy(
                    fontSize = SUBTITLE_FONT_SIZE,
                    fontWeight = FontWeight.Normal,
                    lineHeight = SUBTITLE_LINE_HEIGHT,
                ),
            )
        }
        PosCloseButton(
            onClick = onClose,
            contentDescription = stringResource(R.string.amount_keypad_close),
            boxSize = CLOSE_BUTTON_SIZE,
            iconSize = CLOSE_ICON_SIZE,
        )
    }
}

@Composable
private fun AmountAndApplyRow(entered: String, allowZero: Boolean, onApply: () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AmountField(entered, Modifier.weight(1f))
        // Any positive amount enables apply. A zero entry such as "0" or "0,00" enables it only
        // when allowZero is set and something was typed, so an empty field never confirms.
        val canApply = parseMinor(entered) > 0L || (allowZero && entered.isNotEmpty())
        PosFilledButton(
            onClick = onApply,
            enabled = canApply,
            textStyle = AppTheme.typography.labelLarge.copy(
                fontSize = APPLY_FONT_SIZE,
                fontWeight = FontWeight.Medium,
            ),
        ) {
            Text(stringResource(R.string.amount_keypad_apply))
        }
    }
}

@Composable
private fun AmountField(entered: String, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(AMOUNT_FIELD_CORNER) // 12dp
    // formatDisplay() shows "0" while nothing has been entered
    val displayValue = stringResource(R.string.amount_rsd_format, formatDisplay(entered))
    Box(
        modifier = modifier
            .height(AMOUNT_FIELD_HEIGHT)
            .clip(shape)
            .background(AppTheme.colorScheme.surfaceVariant)
            .border(AMOUNT_FIELD_BORDER, AppTheme.colorScheme.outline, shape)
            .padding(horizontal = AppTheme.spacing.lg),
        contentAlignment = Alignment.CenterStart,
    ) {
        Text(
            text = displayValue,
            color = if (entered.isEmpty()) {
                // The muted colour marks the "0" from formatDisplay as a placeholder rather than a
                // typed value.
                AppTheme.colorScheme.onSurface.copy(alpha = MUTED_TEXT_ALPHA)
            } else {
                AppTheme.colorScheme.onSurface
            },
            style = AppTheme.typography.bodyLarge.copy(
                fontSize = AMOUNT_FONT_SIZE,
                fontWeight = FontWeight.Medium,
                fontFamily = geistMono,
            ),
        )
    }
}

/**
 * Used only for display. parseMinor still receives the raw string, so an empty entry parses as 0.
 */
private fun formatDisplay(entered: String): String = if (entered.isEmpty()) "0" else entered

/** Appends a digit, enforcing leading-zero and max-length rules. */
internal fun appendDigit(current: String, digit: Char): String {
    // The length check counts every character, comma included, so "1234567890,1" (12 characters)
    // already blocks further digits.
    if (current.length >= MAX_DIGITS) return current
    // At most two digits are accepted after the comma.
    if (current.substringAfter(DECIMAL_SEPARATOR, "").length >= DECIMAL_FRACTION_DIGITS) return current
    // A lone integer "0" is replaced rather than extended: "0" plus '7' gives "7", and "0" plus
    // '0' stays "0", so no leading zeros build up. Once a comma follows ("0,"), digits append
    // normally.
    return if (current.contains(DECIMAL_SEPARATOR).not() && current == "0") {
        if (digit == '0') current else digit.toString()
    } else {
        // This branch also handles empty input, so typing '0' first yields "0".
        current + digit
    }
}

/** Appends the decimal comma; only once, only after at least one integer digit. */
internal fun appendDecimal(current: String): String =
    when {
        // A comma on empty input is ignored, which guarantees the integer part parsed later has at
        // least one digit.
        current.isEmpty() -> current
        DECIMAL_SEPARATOR in current -> current
        else -> "$current$DECIMAL_SEPARATOR"
    }

/** Converts the entered string (decimal comma) to minor units without any Double conversion. */
internal fun parseMinor(entered: String): Long {
    // Dropping a trailing comma lets "23," parse as 2300 instead of producing an empty fraction
    // part.
    val trimmed = entered.trimEnd(DECIMAL_SEPARATOR)
    if (trimmed.isEmpty()) return 0L
    // appendDecimal inserts at most one comma, so parts holds one or two elements.
    val parts = trimmed.split(DECIMAL_SEPARATOR)
    // An integer part that is non-numeric or too large for Long yields 0 instead of throwing.
    val major = parts[0].toLongOrNull() ?: return 0L
    // The fraction is right-padded, then cut to two digits: "3" becomes "30", giving 30, while
    // "35" stays 35. A missing fraction counts as 0.
    val fraction = parts.getOrNull(1)?.padEnd(DECIMAL_FRACTION_DIGITS, '0')
        ?.take(DECIMAL_FRACTION_DIGITS)
        ?.toLongOrNull() ?: 0L
    // Example: "23,35" gives 23 * 100 + 35 = 2335, and "23,3" gives 2300 + 30 = 2330.
    return major * MINOR_UNITS_PER_MAJOR + fraction
}
