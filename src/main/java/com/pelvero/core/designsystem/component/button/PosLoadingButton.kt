package com.pelvero.core.designsystem.component.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pelvero.core.designsystem.theme.AppTheme

/**
 * A [PosFilledButton] that swaps its label for a [CircularProgressIndicator]
 * while [loading] — and disables clicks — so the user can't double-submit an in-flight call.
 *
 * Stays visible (now disabled) in the loading state rather than vanishing.
 *
 * @param loading when true, shows a spinner in place of [text] and ignores clicks.
 */
@Composable
fun PosLoadingButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    height: Dp = 56.dp,
    shape: Shape = AppTheme.shapes.large,
    containerColor: Color = AppTheme.colorScheme.primary,
    contentColor: Color = AppTheme.colorScheme.onPrimary,
    disabledContainerColor: Color = AppTheme.colorScheme.secondary,
    disabledContentColor: Color = AppTheme.colorScheme.onPrimary,
    border: BorderStroke? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    textStyle: TextStyle = AppTheme.typography.labelLarge,
) {
    // Loading forces the button disabled whatever the caller passes for enabled, so a second tap
    // can't fire onClick while the first call is still running. Clicks come back only when both
    // enabled is true and loading is false.
    PosFilledButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled && !loading,
        height = height,
        shape = shape,
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
        border = border,
        contentPadding = contentPadding,
        textStyle = textStyle,
    ) {
        if (loading) {
            // The spinner reads LocalContentColor instead of contentColor, so it follows whatever
            // content color the enclosing button provides, including while it is disabled.
            CircularProgressIndicator(
                modifier = Modifier.size(PosButtonDefaults.SpinnerSize),
                color = LocalContentColor.current,
                strokeWidth = PosButtonDefaults.SpinnerStroke,
            )
        } else {
            // The label is dropped entirely while loading, not hidden.
            Text(text = text)
        }
    }
}
