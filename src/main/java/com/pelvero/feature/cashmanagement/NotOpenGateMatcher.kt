package com.pelvero.feature.cashmanagement

import com.pelvero.core.model.businessday.BusinessDayGateState

// Matches the gate state in which no business day is open.
internal object NotOpenGateMatcher : suspend (BusinessDayGateState) -> Boolean {
    /**
     * True only for NotOpen; every other gate state yields false.
     */
    override suspend fun invoke(state: BusinessDayGateState): Boolean =
        state is BusinessDayGateState.NotOpen
}
