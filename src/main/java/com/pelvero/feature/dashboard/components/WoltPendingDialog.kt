package com.pelvero.feature.dashboard.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.pelvero.core.common.format.formatRsdAmount
import com.pelvero.core.common.time.AppClock
import com.pelvero.core.designsystem.component.button.PosCloseButton
import com.pelvero.core.designsystem.component.button.PosOutlinedActionButton
import com.pelvero.core.designsystem.component.order.OrderStatusLabel
import com.pelvero.core.designsystem.component.order.OrderStatusTone
import com.pelvero.core.designsystem.component.window.PosDialog
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.designsystem.theme.geistMono
import com.pelvero.core.model.order.OrderDetail
import com.pelvero.core.model.order.OrderItemLine
import com.pelvero.feature.dashboard.DashboardContract
import com.pelvero.feature.dashboard.R
import com.pelvero.feature.dashboard.createdLabel
import com.pelvero.feature.dashboard.errorText

/** Modal for a pending Wolt order awaiting accept or decline. */
@Composable
fun WoltPendingDialog(
    ui: DashboardContract.PendingOrderUi,
    clock: AppClock,
    eventPublisher: (DashboardContract.UiEvent) -> Unit,
) {
    // Platform default width is turned off so CARD_WIDTH alone sets the dialog width.
    PosDialog(
        onDismissRequest = { eventPublisher(DashboardContract.UiEvent.DismissPending) },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        Column(
            modifier = Modifier
                .width(CARD_WIDTH)
                .clip(RoundedCornerShape(CARD_CORNER))
                .background(AppTheme.colorScheme.surface)
                .padding(AppTheme.spacing.xxl),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg),
        ) {
            // Copied into locals so the `when` branches below can smart-cast them to non-null;
            // `ui.detail` and `ui.error` are read only once per composition.
            val detail = ui.detail
            val error = ui.error
            // Branch order matters: a loaded detail always wins, so a later error never hides an
            // order that is already shown.
            when {
                // The error replaces the body only when no detail was ever loaded; Retry is then
                // the only way forward besides closing.
                error != null && detail == null -> PendingStateBox(
                    eventPublisher = eventPublisher,
                ) {
                    Text(
                        text = errorText(error),
                        style = AppTheme.typography.bodyMedium,
                        color = AppTheme.extraColorScheme.destructive,
                    )
                    Spacer(Modifier.height(AppTheme.spacing.md))
                    PosOutlinedActionButton(
                        text = stringResource(R.string.wolt_pending_retry),
                        onClick = { eventPublisher(DashboardContract.UiEvent.RetryPending) },
                    )
                }

                // No detail and no error means the load is still running.
                detail == null -> PendingStateBox(
                    eventPublisher = eventPublisher,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(PROGRESS_SIZE),
                        strokeWidth = 3.dp,
                        color = AppTheme.colorScheme.onSurfaceVariant,
                    )
                }

                else -> {
                    PendingHeader(detail, clock, eventPublisher)
                    PendingItems(detail)
                    // With a detail present, the error is shown inline so the order and its
                    // actions stay visible.
                    if (error != null) {
                        Text(
                            text = errorText(error),
                            style = AppTheme.typography.bodyMedium,
                            color = AppTheme.extraColorScheme.destructive,
                        )
                    }
                    HorizontalDivider(color = AppTheme.colorScheme.outline)
                    // While `submitting` is true, all three actions are disabled so only one
                    // accept or decline is sent at a time.
                    PendingActions(submitting = ui.submitting, eventPublisher = eventPublisher)
                }
            }
        }
    }
}

/**
 * Used for the loading and error states, where PendingHeader and its close button are not shown,
 * so the user can still dismiss.
 */
@Composable
private fun PendingStateBox(
    eventPublisher: (DashboardContract.UiEvent) -> Unit,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg),
    ) {
        Box(Modifier.fillMaxWidth()) {
            CloseButton(
                onClose = { eventPublisher(DashboardContract.UiEvent.DismissPending) },
                modifier = Modifier.align(Alignment.TopEnd),
            )
        }
        // A fixed STATE_BOX_HEIGHT keeps the card the same size when switching between the spinner
        // and the error.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(STATE_BOX_HEIGHT),
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) { content() }
        }
    }
}

@Composable
private fun PendingHeader(
    detail: OrderDetail,
    clock: AppClock,
    eventPublisher: (DashboardContract.UiEvent) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        // Takes the remaining width so the status label and close button stay pinned to the right
        // edge.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // Title is the order label and the formatted order number joined by a single space.
            Text(
                text = "${stringResource(R.string.dashboard_order_label)} " +
                    stringResource(R.string.dashboard_order_number, detail.orderNumber),
                style = AppTheme.typography.titleLarge.copy(
                    fontSize = TITLE_FONT_SIZE,
                    fontWeight = FontWeight.Normal,
                ),
                color = AppTheme.colorScheme.onSurface,
            )
            Spacer(Modifier.height(AppTheme.spacing.xs))
            Text(
                text = stringResource(R.string.dashboard_type_wolt),
                style = AppTheme.typography.bodyLarge.copy(fontSize = META_FONT_SIZE),
                color = AppTheme.colorScheme.onSurface,
            )
            Text(
                text = createdLabel(detail.openedAtUtc, clock),
                style = AppTheme.typography.bodyLarge.copy(fontSize = META_FONT_SIZE),
                color = AppTheme.colorScheme.onSurface,
            )
        }
        Spacer(Modifier.width(AppTheme.spacing.md))
        Row(verticalAlignment = Alignment.CenterVertically) {
            OrderStatusLabel(
                text = stringResource(R.string.dashboard_status_pending),
                tone = OrderStatusTone.Pending,
            )
            Spacer(Modifier.width(AppTheme.spacing.sm))
            CloseButton(onClose = { eventPublisher(DashboardContract.UiEvent.DismissPending) })
        }
    }
}

@Composable
private fun PendingItems(detail: OrderDetail) {
    // Scrollable when an order has many lines.
    LazyColumn(verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.md)) {
        // Keys must be unique within the list; a duplicate `line.id` makes LazyColumn throw.
        items(detail.items, key = { line -> line.id }) { line -> PendingLine(line, detail.currency) }
    }
}

@Composable
internal fun PendingLine(line: OrderItemLine, currency: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(AppTheme.shapes.large)
            .border(BORDER_WIDTH, AppTheme.colorScheme.outline, AppTheme.shapes.large)
            .padding(AppTheme.spacing.lg),
        verticalAlignment = Alignment.Top,
    ) {
        // One shared style so quantity, name, modifiers and total use the same size and font.
        val lineStyle = AppTheme.typography.bodyLarge.copy(
            fontSize = LINE_FONT_SIZE,
            fontFamily = geistMono,
        )
        Text(
            text = stringResource(R.string.wolt_pending_item_quantity, line.quantity),
            style = lineStyle,
            color = AppTheme.colorScheme.onSurface,
        )
        Spacer(Modifier.width(AppTheme.spacing.sm))
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = line.name,
                style = lineStyle.copy(fontWeight = FontWeight.SemiBold),
                color = AppTheme.colorScheme.onSurface,
            )
            // Each modifier gets its own line, dimmed with MODIFIER_ALPHA; an empty list shows
            // just the name.
            line.modifiers.forEach { modifierLabel ->
                Text(
                    text = modifierLabel,
                    style = lineStyle,
                    color = AppTheme.colorScheme.onSurface.copy(alpha = MODIFIER_ALPHA),
                )
            }
        }
        // Spacing before the total, which sits after the weighted name column and so stays at the
        // right end.
        Spacer(Modifier.width(AppTheme.spacing.md))
        Text(
            text = stringResource(
                R.string.dashboard_amount_format,
                formatRsdAmount(line.lineTotal),
                currency,
            ),
            style = lineStyle,
            color = AppTheme.colorScheme.onSurface,
        )
    }
}

/** Accept and decline buttons, disabled while submitting. */
@Composable
private fun PendingActions(
    submitting: Boolean,
    eventPublisher: (DashboardContract.UiEvent) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.md),
        ) {
            // The two accept options sit side by side at equal width and differ only in the event
            // they send.
            PosOutlinedActionButton(
                text = stringResource(R.string.wolt_accept_fire_all),
                onClick = { eventPublisher(DashboardContract.UiEvent.AcceptFireAll) },
                enabled = !submitting,
                modifier = Modifier.weight(1f),
                height = ACTION_HEIGHT,
            )
            PosOutlinedActionButton(
                text = stringResource(R.string.wolt_accept_dont_fire),
                onClick = { eventPublisher(DashboardContract.UiEvent.AcceptDontFire) },
                enabled = !submitting,
                modifier = Modifier.weight(1f),
                height = ACTION_HEIGHT,
            )
        }
        // Decline spans the full width and uses the destructive color.
        PosOutlinedActionButton(
            text = stringResource(R.string.wolt_decline),
            onClick = { eventPublisher(DashboardContract.UiEvent.DeclineOrder) },
            enabled = !submitting,
            modifier = Modifier.fillMaxWidth(),
            height = ACTION_HEIGHT,
            labelColor = AppTheme.extraColorScheme.destructive,
        )
    }
}

/**
 * Shared by the header and the state box so both close buttons have the same size and
 * accessibility label.
 */
@Composable
private fun CloseButton(onClose: () -> Unit, modifier: Modifier = Modifier) {
    PosCloseButton(
        onClick = onClose,
        contentDescription = stringResource(R.string.wolt_pending_close),
        modifier = modifier,
        boxSize = CLOSE_BOX,
        iconSize = CLOSE_ICON,
    )
}

private val CARD_WIDTH = 400.dp
private val CARD_CORNER = 24.dp
private val CLOSE_BOX = 48.dp
private val CLOSE_ICON = 24.dp
private val BORDER_WIDTH = 1.dp
private val ACTION_HEIGHT = 56.dp
private val STATE_BOX_HEIGHT = 160.dp
internal val PROGRESS_SIZE = 28.dp
private val TITLE_FONT_SIZE = 26.sp
private val META_FONT_SIZE = 15.sp
private val LINE_FONT_SIZE = 15.sp
/**
 * Opacity for modifier lines: 0.5 shows them at half the strength of the item name.
 */
private const val MODIFIER_ALPHA = 0.5f
