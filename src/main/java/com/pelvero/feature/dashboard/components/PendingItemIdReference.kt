package com.pelvero.feature.dashboard.components

import com.pelvero.core.model.order.OrderItemLine
import java.util.UUID

/** Reads [OrderItemLine.id], used as the key of the pending item rows. */
internal object PendingItemIdReference : (OrderItemLine) -> UUID {
    /**
     * Compose lazy lists reject duplicate keys, so ids must be unique.
     */
    override fun invoke(line: OrderItemLine): UUID = line.id
}
