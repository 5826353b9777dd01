/*
 * Shows a modal PIN entry card with a title row and close button, dots for how many digits are
 * entered, an optional error line and a numeric keypad. The dialog keeps no state of its own.
 * Everything it shows is read from PinPromptSpec, and key presses go back through onDigit and
 * onBackspace. The caller is expected to update the spec, which recomposes the dialog with new
 * dots, error text or processing flag.
 */
package com.pelvero.core.ui.component

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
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

import com.pelvero.core.designsystem.component.keypad.PosNumpad
import com.pelvero.core.designsystem.component.keypad.PosPinDots
import com.pelvero.core.designsystem.component.window.PosDialog
import com.pelvero.core.designsystem.icons.PelveRoIcons
import com.pelvero.core.designsystem.icons.onlyposiconpack.Close
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.ui.R

/**
 * The PIN keypad dialog, keyed to the supplied [spec].
 *
 * Dismissing the dialog or pressing the X close button calls [onDismiss].
 * Digit and backspace input is ignored while [spec] is processing.
 */
@Composable
fun PinPromptDialog(
    spec: PinPromptSpec,
    onDigit: (Char) -> Unit,
    onBackspace: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Dismissing the dialog goes through the same onDismiss as the X button.
    PosDialog(
        onDismissRequest = onDismiss,
    ) {
        // IntrinsicSize.Max makes the card as wide as its widest child, so it fits its content
        // rather than stretching across the dialog window.
        Card(
            modifier = modifier.width(IntrinsicSize.Max),
            shape = RoundedCornerShape(CARD_CORNER),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.dp,
            ),
        ) {
            Column(
                modifier = Modifier.padding(
                    horizontal = AppTheme.spacing.xxl,
                    vertical = AppTheme.spacing.xxxl,
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                PromptHeader(
                    actionLabel = spec.title,
                    onCancel = onDismiss,
                )
                Spacer(Modifier.height(AppTheme.spacing.xxl))
                // Dots are drawn from filledDigits against pinLength, so the count shown depends
                // entirely on what the caller puts in the spec.
                PosPinDots(
                    filled = spec.filledDigits,
                    total = spec.pinLength,
                )
                // The spacer and error text are added only when errorText is non-null, so the
                // numpad shifts down by the lg gap plus one text line whenever an error appears.
                if (spec.errorText != null) {
                    Spacer(Modifier.height(AppTheme.spacing.lg))
                    Text(
                        text = spec.errorText,
                        color = AppTheme.extraColorScheme.destructive,
                        style = AppTheme.typography.bodyMedium,
                    )
                }
                Spacer(Modifier.height(AppTheme.spacing.xxxl))
                // The lambdas read spec.processing from the spec of the latest composition, so
                // presses are dropped as soon as a spec with processing set has been recomposed
                // in.
                PosNumpad(
                    onDigit = { c -> if (!spec.processing) onDigit(c) },
                    onBackspace = { if (!spec.processing) onBackspace() },
                    keySize = DpSize(KEY_SIZE, KEY_SIZE),
                )
            }
        }
    }
}

@Composable
private fun PromptHeader(
    actionLabel: String,
    onCancel: () -> Unit,
) {
    // Both children are placed in the same Box, so the title is centred on the full row width
    // rather than on the space left of the close button.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        // Line height equals font size (26sp each), so a single-line title adds no extra vertical
        // leading to the header.
        Text(
            text = actionLabel,
            modifier = Modifier.align(Alignment.Center),
            color = AppTheme.colorScheme.onSurface,
            style = AppTheme.typography.bodyLarge.copy(
                fontWeight = FontWeight.Normal,
                fontSize = TITLE_FONT_SIZE,
                lineHeight = TITLE_LINE_HEIGHT,
            ),
        )
        // The box is clipped to the shape before the border and clickable are applied, so the
        // press ripple stays within the same rounded outline that the border draws.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .size(CLOSE_BOX)
                .clip(AppTheme.shapes.medium)
                .border(CLOSE_BORDER, AppTheme.colorScheme.outline, AppTheme.shapes.medium)
                .clickable(onClick = onCancel),
            contentAlignment = Alignment.Center,
        ) {
            // The content description comes from a string resource so accessibility services can
            // announce the close action, since the icon itself carries no text.
            Icon(
                imageVector = PelveRoIcons.Close,
                contentDescription = stringResource(R.string.pin_prompt_cancel),
                modifier = Modifier.size(CLOSE_ICON),
                tint = AppTheme.colorScheme.onSurface,
            )
        }
    }
}

/**
 * These are fixed sizes for the dialog. KEY_SIZE is used for both the width and the height of
 * every keypad key.
 */
private val CARD_CORNER = 20.dp
private val TITLE_FONT_SIZE = 26.sp
private val TITLE_LINE_HEIGHT = 26.sp
private val CLOSE_BOX = 44.dp
private val CLOSE_ICON = 20.dp
private val CLOSE_BORDER = 1.dp
private val KEY_SIZE = 92.dp
