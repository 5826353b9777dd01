package com.pelvero.feature.cashmanagement

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pelvero.core.designsystem.theme.AppTheme

// Fixed width of the cash management card.
private val CARD_WIDTH = 442.dp
/**
 * Zero radius gives the card square corners.
 */
private val CARD_CORNER = 0.dp

@Composable
private fun CashCard(
    state: CashManagementContract.UiState,
    eventPublisher: (CashManagementContract.UiEvent) -> Unit,
) {
    // The box centres the fixed-width card horizontally and keeps it at the top.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
        Card(
            modifier = Modifier
                .padding(horizontal = 0.dp, vertical = AppTheme.spacing.xxxl)
                .width(CARD_WIDTH)
                .fillMaxHeight(),
            shape = RoundedCornerShape(CARD_CORNER),
            colors = CardDefaults.cardColors(containerColor = AppTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        ) {
            // fillMaxHeight gives the column a bounded height; the weight(1f) branches below need
            // it to share out the remaining space.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(horizontal = 0.dp, vertical = AppTheme.spacing.xxl),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Header — expected cash
                ExpectedCashRow(
                    state = state,
                    modifier = Modifier.padding(horizontal = AppTheme.spacing.xxl, vertical = 0.dp),
                )
                Spacer(modifier = Modifier.height(AppTheme.spacing.xl))
                // Divider
                HorizontalDivider(color = AppTheme.colorScheme.outline)
                Spacer(modifier = Modifier.height(AppTheme.spacing.xl))
                // Content area varies by mode
                when {
                    // Branch order sets precedence: an active day close wins over a shift close,
                    // and both win over the open/running shift views, even when several are set at
                    // once.
                    state.dayClose != null -> DayClosePanel(
                        ui = state.dayClose,
                        eventPublisher = eventPublisher,
                        modifier = Modifier.weight(1f),
                    )
                    state.closeShift != null -> CloseShiftContent(
                        state = state,
                        ui = state.closeShift,
                        eventPublisher = eventPublisher,
                        modifier = Modifier.weight(1f),
                    )
                    // Without an open shift, the day can still be closed, so the close-day button
                    // sits under the open-shift form.
                    !state.hasOpenShift -> {
                        OpenShiftContent(
                            state = state,
                            eventPublisher = eventPublisher,
                            modifier = Modifier.weight(1f),
                        )
                        Spacer(modifier = Modifier.height(AppTheme.spacing.md))
                        CloseDayButton(eventPublisher = eventPublisher)
                    }
                    else -> {
                        // weight(1f) lets the body take whatever height is left in the column,
                        // which keeps the button row pinned to the bottom of the card.
                        CashBody(
                            state = state,
                            eventPublisher = eventPublisher,
                            modifier = Modifier.weight(1f),
                        )
                        Spacer(modifier = Modifier.height(AppTheme.spacing.md))
                        CloseButtonsRow(eventPublisher = eventPublisher)
                    }
                }
            }
        }
    }
}
