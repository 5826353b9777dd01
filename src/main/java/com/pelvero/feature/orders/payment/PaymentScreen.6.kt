package com.pelvero.feature.orders.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvero.core.designsystem.component.button.PosCloseButton
import com.pelvero.core.designsystem.component.button.PosDiscountButton
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.model.order.OrderDetail
import com.pelvero.core.model.order.OrderStatus
import com.pelvero.feature.orders.R
import com.pelvero.feature.orders.orderNumberText
import com.pelvero.feature.orders.orderTypeLabel

private val CLOSE_BUTTON_SIZE = 28.dp
private val CLOSE_ICON_SIZE = 14.dp
private val ORDER_NUMBER_FONT_SIZE = 22.sp
private val ORDER_TABLE_FONT_SIZE = 18.sp
private val STATUS_PILL_FONT_SIZE = 14.sp
private val DISCOUNT_GLYPH_SIZE = 14.sp

/**
 * Left sidebar header of the payment overlay.
 *
 *   ┌──────────────────────────────────────────┐
 *   │  order number       [- discount]  [x]    │
 *   │  order type               [status]       │
 *   └──────────────────────────────────────────┘
 */
@Composable
private fun PaymentSidebarHeader(
    detail: OrderDetail,
    discountEnabled: Boolean,
    eventPublisher: (PaymentContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.xs),
    ) {
        // Row 1: order number + discount + close
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the number all width the buttons leave, so they stay pinned right;
            // maxLines = 1 keeps it to one line. lineHeight equal to fontSize drops extra leading
            // above and below the glyphs.
            Text(
                text = detail.orderNumberText(),
                style = AppTheme.typography.headlineSmall.copy(
                    fontWeight = FontWeight.Normal,
                    fontSize = ORDER_NUMBER_FONT_SIZE,
                    lineHeight = ORDER_NUMBER_FONT_SIZE,
                ),
                color = AppTheme.colorScheme.onSurface,
                maxLines = 1,
                modifier = Modifier.weight(1f),
            )
            // Reuses CLOSE_BUTTON_SIZE so both trailing buttons are the same size. While
            // discountEnabled is false the button is disabled and OpenDiscount is not published.
            PosDiscountButton(
                onClick = { eventPublisher(PaymentContract.UiEvent.OpenDiscount) },
                contentDescription = stringResource(
                    R.string.payment_discount_open,
                ),
                enabled = discountEnabled,
                size = CLOSE_BUTTON_SIZE,
                iconSize = DISCOUNT_GLYPH_SIZE,
            )
            Spacer(modifier = Modifier.width(AppTheme.spacing.sm))
            PosCloseButton(
                onClick = { eventPublisher(PaymentContract.UiEvent.Close) },
                contentDescription = stringResource(R.string.order_payment_close),
                size = CLOSE_BUTTON_SIZE,
                iconSize = CLOSE_ICON_SIZE,
            )
        }

        // Row 2: order type + status badge
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = detail.orderTypeLabel(),
                style = AppTheme.typography.bodyLarge.copy(
                    fontSize = ORDER_TABLE_FONT_SIZE,
                ),
                color = AppTheme.colorScheme.onSurface,
            )
            // The weighted spacer pushes the badge to the trailing edge. The type label has no
            // maxLines, so a long label can wrap.
            Spacer(modifier = Modifier.weight(1f))
            OrderStatusBadge(status = detail.status)
        }
    }
}

@Composable
private fun OrderStatusBadge(status: OrderStatus) {
    // Every status uses the success colour: text in full, fill at 10% alpha.
    val success = AppTheme.extraColorScheme.success
    // Modifier order matters: clip first so the tint is rounded, then background, then padding, so
    // the tint extends past the text by the padding.
    Text(
        text = status.orderStatusBadgeText(),
        style = AppTheme.typography.bodyMedium.copy(
            fontSize = STATUS_PILL_FONT_SIZE,
        ),
        color = success,
        maxLines = 1,
        modifier = Modifier
            .clip(AppTheme.shapes.small)
            .background(color = success.copy(alpha = 0.10f))
            .padding(
                horizontal = AppTheme.spacing.sm,
                vertical = AppTheme.spacing.xxs,
            ),
    )
}
