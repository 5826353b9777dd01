package com.pelvero.core.designsystem.component.button

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvero.core.designsystem.theme.AppTheme

private const val DISABLED_ALPHA = .38f
private val DEFAULT_BOX_SIZE = 44.dp
private val DEFAULT_GLYPH_SIZE = 20.sp

private val BORDER_WIDTH = 1.dp

/**
 * The discount action button: a bordered tile showing a `%` glyph rather than a text label. Its
 * accessible role and label come from [contentDescription].
 *
 * When [enabled] is false the tile and glyph fade to [DISABLED_ALPHA].
 *
 * The tile is the touch target ([boxSize]); the `%` is a smaller glyph ([glyphSize]).
 */
@Composable
fun PosDiscountButton(
    onClick: () -> Unit,
    contentDescription: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    boxSize: Dp = DEFAULT_BOX_SIZE,
    glyphSize: TextUnit = DEFAULT_GLYPH_SIZE,
) {
    // One alpha drives both border and glyph so they fade together, for example 0.38 on each when
    // disabled.
    val alpha = if (enabled) 1f else DISABLED_ALPHA
    Box(
        modifier = modifier
            .size(boxSize)
            .clip(AppTheme.shapes.medium)
            .border(
                BORDER_WIDTH,
                AppTheme.colorScheme.outline.copy(alpha = alpha),
                AppTheme.shapes.medium,
            )
            .clickable(enabled = enabled, onClick = onClick)
            .semantics(mergeDescendants = true) {
                // Replaces the spoken "%" with a meaningful label for the action.
                this.contentDescription = contentDescription
                this.role = Role.Button
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = "%",
            style = AppTheme.typography.titleMedium.copy(fontSize = glyphSize),
            color = AppTheme.colorScheme.onSurface.copy(alpha = alpha),
        )
    }
}
