/*
 * Renders an order status as a small colored text chip. The tone selects one of six theme status
 * colors, which tints the text and, at reduced alpha, fills the rounded background behind it.
 */
package com.pelvero.core.designsystem.component.order

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.sp

import com.pelvero.core.designsystem.theme.AppTheme

@Composable
fun OrderStatusLabel(text: String, tone: OrderStatusTone, modifier: Modifier = Modifier) {
    // The when has no else branch, so adding a tone to OrderStatusTone will not compile until it
    // is mapped here.
    val color = when (tone) {
        OrderStatusTone.Pending -> AppTheme.extraColorScheme.statusPending
        OrderStatusTone.Open    -> AppTheme.extraColorScheme.statusOpen
        OrderStatusTone.Billing -> AppTheme.extraColorScheme.statusBilling
        OrderStatusTone.Closed  -> AppTheme.extraColorScheme.statusClosed
        OrderStatusTone.Voided  -> AppTheme.extraColorScheme.statusVoided
        OrderStatusTone.Ready   -> AppTheme.extraColorScheme.statusReady
    }
    val chipStyle = AppTheme.typography.bodyMedium.copy(fontSize = CHIP_FONT_SIZE)

    // Clipping comes before background so the fill takes the small shape, and padding comes after
    // so the fill extends around the text.
    Text(
        text = text,
        modifier = modifier
            .clip(AppTheme.shapes.small)
            .background(color.copy(alpha = CHIP_BACKGROUND_ALPHA))
            .padding(horizontal = AppTheme.spacing.sm, vertical = AppTheme.spacing.xxs),
        color = color,
        style = chipStyle,
    )
}

/**
 * At 0.10 alpha the background is a faint wash of the same color as the text.
 */
private const val CHIP_BACKGROUND_ALPHA = 0.10f
private val CHIP_FONT_SIZE = 15.sp
