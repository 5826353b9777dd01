/*
 * Pays for an order in two stages: first an optional move of the order into billing, then issuing
 * the bill through billRepository with the buyer tax ID from the given state. If the billing move
 * fails, isPaying is cleared, the error is stored and no bill is issued. A successful bill is
 * handed to onPaySuccess. An unknown or network outcome clears isPaying, stores the mapped error
 * and reloads the order with the selection preserved.
 */
package com.pelvero.feature.orders.payment

import com.pelvero.core.model.order.MutationOutcome
import com.pelvero.core.model.payment.BillLine
import com.pelvero.core.model.payment.BillPayment
import com.pelvero.core.model.payment.IssueBillOutcome
import com.pelvero.feature.orders.ensureBilling
import com.pelvero.feature.orders.toLoadError
import io.github.aakira.napier.Napier
import java.util.UUID

internal suspend fun PaymentViewModel.runPayment(
    current: PaymentContract.UiState,
    id: UUID,
    items: List<BillLine>,
    payments: List<BillPayment>,
    isDeferred: Boolean,
) {
    // When the order and its status are known, move it into billing before issuing the bill.
    val order = current.order
    if (order != null) {
        val billingState = order.status
        if (billingState != null) {
            val billed = orderRepository.ensureBilling(id, billingState)
            // Any outcome other than Success returns early, so issueBill is never called for an
            // order whose billing move failed.
            if (billed != MutationOutcome.Success) {
                setState {
                    copy(
                        isPaying = false,
                        loadError = billed.toLoadError(),
                    )
                }
                return
            }
        }
    }
    when (val outcome = billRepository.issueBill(
        orderId = id,
        items = items,
        payments = payments,
        isDeferred = isDeferred,
        buyerTaxId = current.buyerTaxId,
    )) {
        is IssueBillOutcome.Success -> onPaySuccess(outcome)

        is IssueBillOutcome.Unknown -> {
            Napier.w(tag = "ORDER") { "payment vm: issueBill unknown code=${outcome.code}" }
            setState {
                copy(
                    isPaying = false,
                    loadError = outcome.toLoadError(),
                )
            }
            // The order is reloaded with preserveSelection so the user's current selection
            // survives the refresh after the failed issue.
            loadOrder(preserveSelection = true)
        }

        IssueBillOutcome.Network -> {
            Napier.w(tag = "ORDER") { "payment vm: issueBill network failure" }
            setState {
                copy(
                    isPaying = false,
                    loadError = outcome.toLoadError(),
                )
            }
            loadOrder(preserveSelection = true)
        }
    }
}
