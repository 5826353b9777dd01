/*
 * Draws a custom filled button: a fixed-height box clipped to a shape, filled with a colour chosen
 * by the enabled flag, optionally bordered, and clickable only while enabled. The chosen content
 * colour and text style are provided through composition locals, so the caller's row content
 * inherits them without passing them explicitly.
 */
package com.pelvero.core.designsystem.component.button

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.pelvero.core.designsystem.theme.AppTheme

@Composable
fun PosFilledButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    height: Dp = 56.dp,
    shape: Shape = AppTheme.shapes.large,
    containerColor: Color = AppTheme.colorScheme.primary,
    contentColor: Color = AppTheme.colorScheme.onPrimary,
    disabledContainerColor: Color = AppTheme.colorScheme.secondary,
    disabledContentColor: Color = AppTheme.colorScheme.onPrimary,
    border: BorderStroke? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    textStyle: TextStyle = AppTheme.typography.labelLarge,
    content: @Composable RowScope.() -> Unit,
) {
    // Only the enabled flag picks the palette; with the defaults, disabled content keeps onPrimary
    // and only the container switches from primary to secondary.
    val finalContainerColor = if (enabled) containerColor else disabledContainerColor
    val finalContentColor = if (enabled) contentColor else disabledContentColor

    // Modifier order matters: clip comes before background and clickable, so the fill and the
    // press indication stay inside the shape, and the border is applied after the background so it
    // draws on top. The caller's modifier is applied first, so the fixed height added after it
    // takes precedence over a height the caller sets.
    Box(
        modifier = modifier
            .height(height)
            .semantics { role = Role.Button }
            .clip(shape)
            .background(finalContainerColor, shape)
            .let { m -> if (border != null) m.border(border, shape) else m }
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Material 3 Text and Icon inside the content read LocalContentColor, so they follow the
        // enabled or disabled colour automatically.
        CompositionLocalProvider(LocalContentColor provides finalContentColor) {
            // ProvideTextStyle merges textStyle into the current style, so only the fields it sets
            // override what is already in place.
            ProvideTextStyle(textStyle) {
                // Filling the box height and centring both axes keeps the content vertically
                // centred even when the height is larger than the content.
                Row(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(contentPadding),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                    content = content,
                )
            }
        }
    }
}
