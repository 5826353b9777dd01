/*
 * Handles dashboard side effects as a flow collector: a new-order request opens a dialog by
 * setting shared state to true, and an order request is forwarded to the screen callbacks with its
 * id.
 */
package com.pelvero.feature.dashboard

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class SideEffectCollector(
    private val callbacks: DashboardContract.ScreenCallbacks,
    private val showNewOrderDialog: MutableState<Boolean>,
) : FlowCollector<DashboardContract.SideEffect> {
    override suspend fun emit(value: DashboardContract.SideEffect) {
        when (value) {
            DashboardContract.SideEffect.NavigateToNewOrder -> showNewOrderDialog.value = true
            is DashboardContract.SideEffect.NavigateToOrder -> callbacks.onOrderSelected(value.orderId)
        }
    }
}
