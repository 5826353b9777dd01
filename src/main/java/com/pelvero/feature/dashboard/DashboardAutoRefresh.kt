package com.pelvero.feature.dashboard

import kotlinx.coroutines.delay

internal class DashboardAutoRefresh(
    private val viewModel: DashboardViewModel,
) {
    // Every minute, asks for a refresh while the connection is down.
    suspend fun run() {
        // The first check waits a full minute, and the loop ends only on cancellation.
        delay(60_000)
        while (true) {
            if (!viewModel.connected.value) {
                viewModel.setEvent(DashboardContract.UiEvent.Refresh)
            }
            delay(60_000)
        }
    }
}
