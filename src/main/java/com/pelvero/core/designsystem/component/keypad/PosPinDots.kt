package com.pelvero.core.designsystem.component.keypad

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.pelvero.core.designsystem.theme.AppTheme

private const val UNFILLED_DOT_ALPHA = 0.2f

private val DOT_SIZE = 8.dp

/**
 * Horizontal row of `total` circles that reflects PIN entry progress. The first `filled` dots
 * render in `onSurface` at full opacity; the remaining dots render in `onSurface` at
 * [UNFILLED_DOT_ALPHA]. Dots are spaced by `spacing.xl`.
 */
@Composable
fun PosPinDots(
    filled: Int,
    total: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.xl),
        modifier = modifier,
    ) {
        // Draws nothing when total is zero or negative. Indices below filled are solid, so
        // filled=2, total=4 gives two solid then two faded dots; filled above total fills every
        // dot, and zero or negative fills none.
        repeat(total) { index ->
            val dotColor =
                if (index < filled) {
                    AppTheme.colorScheme.onSurface
                } else {
                    AppTheme.colorScheme.onSurface.copy(alpha = UNFILLED_DOT_ALPHA)
                }
            // Clip comes before background so the fill is painted as a circle.
            Box(
                modifier =
                    Modifier
                        .size(DOT_SIZE)
                        .clip(CircleShape)
                        .background(dotColor),
            )
        }
    }
}
