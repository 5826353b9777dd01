package com.pelvero.feature.cashmanagement

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the screen's side effects. [CashManagementContract.SideEffect.LeaveToOpenDay]
 * hands over to the `onDayClosed` callback; any other effect throws
 * [NoWhenBranchMatchedException].
 */
internal class CashManagementScreenEffectCollector(
    private val callbacks: CashManagementContract.ScreenCallbacks,
) : FlowCollector<CashManagementContract.SideEffect> {
    override suspend fun emit(value: CashManagementContract.SideEffect) {
        // A new SideEffect subtype needs its own branch here, or emitting it crashes the
        // collecting coroutine.
        when (value) {
            CashManagementContract.SideEffect.LeaveToOpenDay -> callbacks.onDayClosed()
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
