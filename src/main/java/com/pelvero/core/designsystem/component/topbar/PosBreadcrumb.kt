/*
 * Renders a screen title in theme typography and colour, either as a single text or as a
 * three-text row. Every style derives from one normal-weight headline style, so the parent label,
 * separator and title share a font size.
 */
package com.pelvero.core.designsystem.component.topbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration

import com.pelvero.core.designsystem.theme.AppTheme

/**
 * Alpha applied to the onSurface colour for the parent label and the separator; 0.4 renders them
 * at 40% of the title's opacity.
 */
private const val PREVIOUS_ALPHA = 0.4f
private const val SEPARATOR = " / "

/**
 * Shows only currentTitle when parentLabel is null; otherwise lays out "parentLabel / currentTitle"
 * in one row, with parentLabel dimmed and underlined.
 */
@Composable
fun PosBreadcrumb(
    currentTitle: String,
    modifier: Modifier = Modifier,
    parentLabel: String? = null,
    onParent: (() -> Unit)? = null,
) {
    // Headline weight is forced to Normal, so the title is never bold; the parent style copies
    // this and only adds an underline.
    val currentStyle =
        AppTheme.typography.headlineSmall.copy(
            fontWeight = FontWeight.Normal,
        )
    val onSurfaceColor = AppTheme.colorScheme.onSurface
    val dimmedOnSurfaceColor = onSurfaceColor.copy(alpha = PREVIOUS_ALPHA)

    // With no parent label, onParent is ignored even when non-null.
    if (parentLabel == null) {
        Text(
            text = currentTitle,
            modifier = modifier,
            style = currentStyle,
            color = onSurfaceColor,
        )
    } else {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val previousStyle = currentStyle.copy(textDecoration = TextDecoration.Underline)
            // The label is clickable only when onParent is given; otherwise it still looks dimmed
            // and underlined but does not react to taps.
            Text(
                text = parentLabel,
                style = previousStyle,
                color = dimmedOnSurfaceColor,
                modifier = if (onParent != null) Modifier.clickable(onClick = onParent) else Modifier,
            )
            // The separator carries its own surrounding spaces and is dimmed like the parent
            // label, but it is never clickable.
            Text(
                text = SEPARATOR,
                style = currentStyle,
                color = dimmedOnSurfaceColor,
            )
            Text(
                text = currentTitle,
                style = currentStyle,
                color = onSurfaceColor,
            )
        }
    }
}
