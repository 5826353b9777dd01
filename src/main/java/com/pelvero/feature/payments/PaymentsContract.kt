/*
 * Groups the payments screen's state, event, side-effect and callback types under one interface.
 */
package com.pelvero.feature.payments

interface PaymentsContract {
    data class UiState(
        val orderId: String = "",
        val isLoading: Boolean = false,
    )
    interface UiEvent
    interface SideEffect
    data class ScreenCallbacks(val onComplete: () -> Unit)
}
