package com.pelvero.core.designsystem.component.order

/** Estado de un ítem dentro de la vista de cobro. */
enum class PaymentItemCardState {
    Selectable,
    Paid,
    Gift,
}
