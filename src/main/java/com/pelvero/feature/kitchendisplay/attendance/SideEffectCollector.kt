package com.pelvero.feature.kitchendisplay.attendance

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [KitchenAttendanceContract.SideEffect]s from the kitchen attendance screen's
 * effects flow and fulfills each one:
 * [KitchenAttendanceContract.SideEffect.LeaveToBoard] → [KitchenAttendanceContract.ScreenCallbacks.onLeaveToBoard].
 * The `when` is exhaustive over the sealed [KitchenAttendanceContract.SideEffect].
 */
internal class SideEffectCollector(
    private val callbacks: KitchenAttendanceContract.ScreenCallbacks,
) : FlowCollector<KitchenAttendanceContract.SideEffect> {
    /**
     * The callback runs inline in the coroutine collecting the effects flow, on that collector's
     * dispatcher.
     */
    override suspend fun emit(value: KitchenAttendanceContract.SideEffect) {
        // Adding a SideEffect subtype breaks compilation here until it is handled.
        when (value) {
            KitchenAttendanceContract.SideEffect.LeaveToBoard -> callbacks.onLeaveToBoard()
        }
    }
}
