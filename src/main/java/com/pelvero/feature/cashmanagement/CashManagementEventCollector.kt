/*
 * Lets a flow of UI events be collected straight into the view model, passing each emitted event
 * to handleEvent.
 */
package com.pelvero.feature.cashmanagement

import kotlinx.coroutines.flow.FlowCollector

/**
 * Hands every collected event to [CashManagementViewModel.handleEvent].
 */
internal class CashManagementEventCollector(
    private val model: CashManagementViewModel,
) : FlowCollector<CashManagementContract.UiEvent> {
    override suspend fun emit(value: CashManagementContract.UiEvent) {
        // Runs before emit returns, so the flow emits its next event only after this one is
        // handled.
        model.handleEvent(value)
    }
}
