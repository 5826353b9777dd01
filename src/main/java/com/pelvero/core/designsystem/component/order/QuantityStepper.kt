package com.pelvero.core.designsystem.component.order

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono

/**
 * Operator `[ − 1 + ]` quantity stepper. Square keys carry a thin `outline` border on the
 * `surface` fill; the value sits in a mono font between them.
 * Stateless: [value] and the two callbacks come from the caller.
 *
 * [decrementEnabled] disables (dims + no-ops) the minus key; the plus key is
 * always enabled here.
 */
@Composable
fun QuantityStepper(
    value: Int,
    onMinus: () -> Unit,
    onPlus: () -> Unit,
    modifier: Modifier = Modifier,
    decrementEnabled: Boolean = true,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.sm),
    ) {
        // With decrementEnabled false, clickable is disabled, so onMinus is never called.
        StepperKey(glyph = MINUS_GLYPH, onClick = onMinus, enabled = decrementEnabled)
        // A negative value or one above two digits grows past the minimum width and shifts the
        // plus key.
        Text(
            text = value.toString(),
            // Floor the value column to one two-digit cell so the keys don't jitter as the
            // quantity steps across a digit-count boundary (1 → 9 → 10).
            modifier = Modifier.widthIn(min = VALUE_MIN_WIDTH),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.labelLarge.copy(
                fontFamily = geistMono,
                fontSize = GLYPH_FONT_SIZE,
            ),
            color = AppTheme.colorScheme.onSurface,
        )
        // The plus key takes no enabled flag, so onPlus fires on every tap. Any upper limit must
        // be enforced by the caller.
        StepperKey(glyph = PLUS_GLYPH, onClick = onPlus)
    }
}

/** One square stepper key: glyph centred on a surface with a hairline border. */
@Composable
private fun StepperKey(
    glyph: String,
    onClick: () -> Unit,
    enabled: Boolean = true,
) {
    // One shape is shared by clip and border so both follow the same 12dp corner.
    val shape = RoundedCornerShape(KEY_CORNER)
    // Order matters: clip comes first so the fill and the ripple stay inside the rounded corners.
    // Border is drawn after the fill so it sits on top of it.
    Box(
        modifier = Modifier
            .size(KEY_SIZE)
            .clip(shape)
            .background(AppTheme.colorScheme.surface)
            .border(KEY_BORDER, AppTheme.colorScheme.outline, shape)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = glyph,
            style = AppTheme.typography.labelLarge.copy(fontSize = GLYPH_FONT_SIZE),
            color = if (enabled) {
                AppTheme.colorScheme.onSurface
            } else {
                // Only the glyph dims; the key's fill and border keep their normal colours.
                AppTheme.colorScheme.onSurface.copy(alpha = DISABLED_GLYPH_ALPHA)
            },
        )
    }
}

private val KEY_SIZE = 40.dp
private val KEY_CORNER = 12.dp
private val KEY_BORDER = 1.dp
// Minimum width of the centred value column — wide enough for a two-digit quantity.
private val VALUE_MIN_WIDTH = 40.dp
private val GLYPH_FONT_SIZE = 22.sp

// Dimmed-glyph opacity for a disabled key.
private const val DISABLED_GLYPH_ALPHA = 0.4f

/**
 * Typographic minus, not the ASCII hyphen.
 */
private const val MINUS_GLYPH = "−"
private const val PLUS_GLYPH = "+"
