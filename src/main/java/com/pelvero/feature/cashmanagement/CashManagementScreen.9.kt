package com.pelvero.feature.cashmanagement

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import com.pelvero.core.designsystem.theme.AppTheme

private val FIELD_HEIGHT = 64.dp
private val FIELD_CORNER = 14.dp
private val FIELD_BORDER = 1.dp
private val REASON_MIN_HEIGHT = 140.dp

/** Display-only amount field that invokes [onClick] when tapped; shows the placeholder while the amount is zero. */
@Composable
private fun AmountDisplayField(
    amountMinor: Long,
    placeholder: String,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(FIELD_CORNER)
    // A zero amount counts as empty, so a real zero is never shown as a formatted label; the
    // placeholder appears instead.
    val isEmpty = amountMinor == 0L
    // Clip comes before background and clickable so the fill and the press ripple follow the
    // rounded shape. Padding comes last so the whole field, padding included, takes taps.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(FIELD_HEIGHT)
            .clip(shape)
            .background(AppTheme.colorScheme.surface)
            .border(FIELD_BORDER, AppTheme.colorScheme.outline, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = AppTheme.spacing.lg),
        contentAlignment = Alignment.CenterStart,
    ) {
        Text(
            text = if (isEmpty) placeholder else minorAmountLabel(amountMinor),
            style = cashTextStyle(),
            color = if (isEmpty) {
                // Half alpha dims the placeholder so it reads differently from an entered amount.
                AppTheme.colorScheme.onSurface.copy(alpha = 0.5f)
            } else {
                AppTheme.colorScheme.onSurface
            },
        )
    }
}

/** Multi-line reason input with a placeholder shown while empty. */
@Composable
private fun ReasonField(
    reason: String,
    placeholder: String,
    onChange: (String) -> Unit,
) {
    val shape = RoundedCornerShape(FIELD_CORNER)
    // The color is set here because BasicTextField does not take a content color from the theme.
    val style = cashTextStyle().copy(color = AppTheme.colorScheme.onSurface)
    val placeholderColor = AppTheme.colorScheme.onSurface.copy(alpha = 0.5f)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = REASON_MIN_HEIGHT)
            .clip(shape)
            .background(AppTheme.colorScheme.surface)
            .border(FIELD_BORDER, AppTheme.colorScheme.outline, shape)
            .padding(horizontal = AppTheme.spacing.lg, vertical = AppTheme.spacing.lg),
    ) {
        // The field shows only the text passed back in through reason, so onChange must update it
        // for typing to appear.
        BasicTextField(
            value = reason,
            onValueChange = onChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = style,
            cursorBrush = SolidColor(AppTheme.colorScheme.primary),
            decorationBox = { inner ->
                if (reason.isEmpty()) {
                    // This checks for an empty string, so a single space already hides the
                    // placeholder.
                    Text(text = placeholder, color = placeholderColor, style = style)
                }
                inner()
            },
        )
    }
}
