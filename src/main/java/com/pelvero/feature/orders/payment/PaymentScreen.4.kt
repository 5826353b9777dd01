package com.pelvero.feature.orders.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pelvero.core.designsystem.component.button.PosOutlinedActionButton
import com.pelvero.core.designsystem.component.order.PaymentItemCard
import com.pelvero.core.designsystem.component.order.PaymentItemCardState
import com.pelvero.core.designsystem.theme.AppTheme
import com.pelvero.core.ui.state.EmptyState
import com.pelvero.feature.orders.R

/**
 * Added to the grid's bottom padding under the overlaid PIB control, giving a bottom inset of xxl
 * + 88.dp.
 */
private val PIB_OVERLAY_CLEARANCE = 88.dp
private val PIB_CONTROL_HEIGHT = 72.dp
/**
 * Sets a minimum width only; longer localized text can still widen the button.
 */
private val PIB_BUTTON_MIN_WIDTH = 360.dp

/**
 * Área de items de la orden: grid uniforme de [PaymentItemCard], o [EmptyState] si no hay items.
 */
@Composable
private fun ItemGrid(
    items: List<PaymentContract.ItemUi>,
    eventPublisher: (PaymentContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same modifier goes to EmptyState, so the empty view fills the slot the grid would take.
    if (items.isEmpty()) {
        EmptyState(
            title = stringResource(R.string.order_no_items),
            modifier = modifier,
        )
    } else {
        // Etiquetas hoisted fuera del closure del grid (stringResource no se evalúa por ítem).
        val cardPaidLabel = stringResource(R.string.payment_card_paid)
        val cardGiftLabel = stringResource(R.string.payment_card_gift)
        val toggleGiftLabel = stringResource(R.string.payment_toggle_gift)
        LazyVerticalGrid(
            // Celda fija: tres columnas de ancho estable.
            columns = GridCells.Fixed(3),
            modifier = modifier,
            // Padding inferior reserva el espacio del overlay del control PIB para que la última fila quede accesible.
            contentPadding = PaddingValues(
                start = AppTheme.spacing.xxl,
                top = AppTheme.spacing.xxl,
                end = AppTheme.spacing.xxl,
                bottom = AppTheme.spacing.xxl + PIB_OVERLAY_CLEARANCE,
            ),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.lg),
        ) {
            // Keys by id so each card keeps its state when the list changes; Compose rejects
            // duplicate keys, so ids must be unique within the order.
            items(
                items = items,
                key = { it.id },
            ) { item ->
                PaymentItemCard(
                    monogram = item.monogram,
                    name = item.name,
                    state = item.cardState.toCardState(),
                    paidLabel = cardPaidLabel,
                    giftLabel = cardGiftLabel,
                    // A11y semantics del objetivo del tap (toggle paga⇄regala), hoisted.
                    toggleGiftLabel = toggleGiftLabel,
                    onTap = { eventPublisher(PaymentContract.UiEvent.ToggleItemPayment(item.id)) },
                    onToggleGift = { eventPublisher(PaymentContract.UiEvent.ToggleItemGift(item.id)) },
                )
            }
        }
    }
}

/** Mapea el estado UDF del ítem al estado visual del componente dumb. */
internal fun PaymentContract.ItemCardState.toCardState(): PaymentItemCardState = when (this) {
    // No else branch: a new ItemCardState value stops compiling here until it is mapped.
    PaymentContract.ItemCardState.Selectable -> PaymentItemCardState.Selectable
    PaymentContract.ItemCardState.Paid -> PaymentItemCardState.Paid
    PaymentContract.ItemCardState.Gift -> PaymentItemCardState.Gift
}

/** Control de PIB: botón para ingresar el PIB o el chip con el PIB y la acción de quitarlo. */
@Composable
private fun PibControl(
    buyerTaxId: String?,
    eventPublisher: (PaymentContract.UiEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only null shows the entry button; an empty string still renders the chip.
    if (buyerTaxId == null) {
        PosOutlinedActionButton(
            text = stringResource(R.string.payment_pib_enter),
            onClick = { eventPublisher(PaymentContract.UiEvent.OpenPib) },
            modifier = modifier.widthIn(min = PIB_BUTTON_MIN_WIDTH),
            height = PIB_CONTROL_HEIGHT,
        )
    } else {
        // Tapping the chip sends the same OpenPib event as the button, so an entered PIB can be
        // edited, not just cleared.
        PibChip(
            buyerTaxId = buyerTaxId,
            onOpen = { eventPublisher(PaymentContract.UiEvent.OpenPib) },
            onClear = { eventPublisher(PaymentContract.UiEvent.ClearPib) },
            modifier = modifier,
        )
    }
}
