package com.pelvero.core.model.businessday

/**
 * Производное состояние гейта смены для UI.
 */
sealed interface BusinessDayGateState {
    data object Open : BusinessDayGateState

    data object NotOpen : BusinessDayGateState

    data object Closing : BusinessDayGateState

    /**
     * A separate case from NotOpen, so an unknown state is not treated as closed.
     */
    data object Unknown : BusinessDayGateState
}
