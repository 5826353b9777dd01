package com.pelvero.core.designsystem.component.order

/** Tonalidad semántica para el chip de estado de una orden. */
enum class OrderStatusTone {
    /**
     * Each value needs a matching branch in OrderStatusLabel's color mapping.
     */
    Pending,
    Open,
    Billing,
    Closed,
    Voided,
    Ready,
}
