package com.pelvero.core.data.repository.businessday

import com.pelvero.core.model.businessday.BusinessDayGateState
import kotlinx.coroutines.flow.StateFlow

/**
 * The process-wide "is trading allowed right now?" model. Callers read [state]; the Business Day
 * actions push their own outcomes in via the `mark*` calls so the UI never has to wait for, or guess
 * at, a re-fetch.
 *
 * [refresh] is the fallback for when no outcome was observed: it re-reads the day status and the
 * cash shift from the repositories.
 */
interface BusinessDayGate {
    /**
     * Holds whichever write came last, a mark* call or a refresh; neither waits for the other.
     */
    val state: StateFlow<BusinessDayGateState>

    /**
     * Whether the cashier has an open Cash shift, tracked separately from [state] because the two can
     * diverge. `null` while unknown.
     */
    val cashShiftOpen: StateFlow<Boolean?>
    /**
     * May return without fetching if a refresh that began after this call has already completed.
     */
    suspend fun refresh()

    /** Opening the business day succeeded: the day is OPEN and the cash shift is open. */
    fun markOpen()

    /** The cashier has a Cash shift. */
    fun markShiftOpen()

    /** There is no open cash shift anymore. */
    fun markShiftClosed()

    /** The day is closed and there is no open cash shift. */
    fun markDayClosed()
}
