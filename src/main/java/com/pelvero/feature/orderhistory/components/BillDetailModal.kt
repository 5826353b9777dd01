package com.pelvero.feature.orderhistory.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.pelvero.core.designsystem.component.window.PosDialog
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.feature.orderhistory.OrderHistoryContract.BillDetailUi
import com.pelvero.feature.orderhistory.OrderHistoryContract.UiEvent
import com.pelvero.feature.orderhistory.errorText

private val MODAL_WIDTH = 460.dp
private const val MODAL_MAX_HEIGHT_FRACTION = 0.9f
private val MODAL_CORNER = 24.dp
private val BILL_CARD_WIDTH = 380.dp
private val CLOSE_BOX = 44.dp
private val CLOSE_ICON = 20.dp
private val CLOSE_BORDER = 1.dp
private val ACTION_HEIGHT = 52.dp
private val ACTION_BORDER = 1.dp
private val SPINNER_MIN_HEIGHT = 144.dp
private val TITLE_FONT_SIZE = 26.sp
private val BILL_TITLE_SIZE = 17.sp
private val ITEM_FONT_SIZE = 15.sp
private val ROW_FONT_SIZE = 17.sp
private val SECONDARY_SIZE = 15.sp
private const val BANNER_BG_ALPHA = 0.10f
private const val MUTED_ALPHA = 0.40f
private const val BUYER_NAME_ALPHA = 0.60f
private const val MAX_VISIBLE_BILLS = 2
private const val DISABLED_ALPHA = 0.2f

/**
 * Order-detail dialog: a surface card with a header, then either a spinner, an error, or
 * the bills body, and the refund PIN dialog on top when one is requested.
 */
@Composable
fun BillDetailModal(
    detail: BillDetailUi,
    eventPublisher: (UiEvent) -> Unit,
) {
    val bills = detail.orderBills
    // No bills yields 0 and the fixed width; an empty list still counts as 1, and more than
    // MAX_VISIBLE_BILLS are capped, so 5 bills give 2 columns.
    val visibleCount = bills?.bills?.size?.coerceIn(1, MAX_VISIBLE_BILLS) ?: 0
    val cardWidth =
        if (visibleCount == 0) {
            MODAL_WIDTH
        } else {
            // Outer padding on both sides, one column per bill and a gap between columns; for 2
            // bills that is 2 × xxl + 760dp + 1 × lg.
            AppTheme.spacing.xxl * 2 + BILL_CARD_WIDTH * visibleCount + AppTheme.spacing.lg * (visibleCount - 1)
        }
    // 90% of the screen height, e.g. 800dp gives a 720dp cap.
    val maxHeight = (LocalConfiguration.current.screenHeightDp * MODAL_MAX_HEIGHT_FRACTION).dp
    PosDialog(
        onDismissRequest = remember(eventPublisher) { { eventPublisher(UiEvent.DismissDetail) } },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // No fixed height: the card sizes to its content, one column per visible bill;
        // heightIn caps it on short screens.
        Card(
            modifier = Modifier
                .width(cardWidth)
                .heightIn(max = maxHeight),
            shape = RoundedCornerShape(MODAL_CORNER),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            Column {
                ModalHeader(bills, onClose = remember(eventPublisher) { { eventPublisher(UiEvent.DismissDetail) } })
                val error = detail.error
                // Loading takes precedence over error, and error over bills; with none of them
                // only the header shows.
                when {
                    detail.loading -> LoadingBody()
                    error != null -> ErrorBody(
                        message = errorText(error),
                        onRetry = remember(eventPublisher) { { eventPublisher(UiEvent.RetryDetail) } },
                    )
                    // fill = false lets the body shrink below the remaining space, so short
                    // content keeps the card short while the header stays inside the height cap.
                    bills != null -> BillsBody(detail, eventPublisher, Modifier.weight(1f, fill = false))
                }
            }
        }
    }
    // Composed after the detail dialog so the PIN dialog shows above it.
    detail.pin?.let { RefundPinDialog(it, eventPublisher) }
}
