/*
 * Returns Success without calling the repository when the given status is already Billing;
 * otherwise it returns whatever beginBilling reports.
 */
package com.pelvero.feature.orders

import com.pelvero.core.data.repository.order.OrderRepository
import com.pelvero.core.model.order.MutationOutcome
import com.pelvero.core.model.order.OrderStatus
import java.util.UUID

/** Pastikan order berstatus Billing; panggil beginBilling bila belum. */
internal suspend fun OrderRepository.ensureBilling(orderId: UUID, status: OrderStatus): MutationOutcome =
    if (status == OrderStatus.Billing) {
        MutationOutcome.Success
    } else {
        beginBilling(orderId)
    }
