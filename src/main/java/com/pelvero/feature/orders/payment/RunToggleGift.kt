/*
 * Flips an item's complimentary status: a card in the Gift state is cleared, and any other card
 * state is marked complimentary. On success the order is reloaded with the selection preserved. On
 * failure the outcome is logged and only loadError is set.
 */
package com.pelvero.feature.orders.payment

import com.pelvero.core.model.order.MutationOutcome
import com.pelvero.feature.orders.toLoadError
import io.github.aakira.napier.Napier
import java.util.UUID

internal suspend fun PaymentViewModel.runToggleGift(
    item: PaymentContract.ItemUi,
    id: UUID,
    itemId: UUID,
) {
    val outcome = if (item.cardState == PaymentContract.ItemCardState.Gift) {
        orderRepository.clearItemComplimentary(orderId = id, itemId = itemId)
    } else {
        orderRepository.markItemComplimentary(orderId = id, itemId = itemId)
    }
    // Without a reload on failure, the card keeps showing its previous gift state.
    if (outcome == MutationOutcome.Success) {
        loadOrder(preserveSelection = true)
    } else {
        Napier.w(tag = "ORDER") { "payment vm: toggleGift failed outcome=$outcome" }
        setState {
            copy(
                loadError = outcome.toLoadError(),
            )
        }
    }
}
