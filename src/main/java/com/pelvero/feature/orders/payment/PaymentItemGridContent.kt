/*
 * Renders one payment line as a PaymentItemCard in a lazy grid cell, chosen by its index into
 * items. The three labels come from the constructor, so only the title's string resource is
 * resolved in each cell. Card taps are not handled here: they are sent through eventPublisher as
 * UiEvents that carry only the item id.
 */
package com.pelvero.feature.orders.payment

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelvero.core.designsystem.component.order.PaymentItemCard
import com.pelvero.feature.orders.R
import com.pelvero.feature.orders.lineAmountLabel

class PaymentItemGridContent(
    private val items: List<PaymentContract.ItemUi>,
    private val paidLabel: String,
    private val giftLabel: String,
    private val giftToggleContentDescription: String,
    private val eventPublisher: (PaymentContract.UiEvent) -> Unit,
) {

    @Composable
    fun LazyGridItemScope.Content(index: Int) {
        val item = items[index]
        // A quantity above one formats the title from the quantity and the name, so quantity 3
        // uses both; quantity 1 or less shows the bare name.
        val title = if (item.quantity > 1) {
            stringResource(R.string.order_line_quantity_name, item.quantity, item.name)
        } else {
            item.name
        }
        PaymentItemCard(
            name = title,
            priceLabel = lineAmountLabel(item.price),
            state = item.cardState.toCardState(),
            selected = item.selected,
            paidLabel = paidLabel,
            giftLabel = giftLabel,
            giftToggleContentDescription = giftToggleContentDescription,
            onToggle = { eventPublisher(PaymentContract.UiEvent.ToggleItemSelected(item.id)) },
            onToggleGift = { eventPublisher(PaymentContract.UiEvent.ToggleItemGift(item.id)) },
        )
    }
}
