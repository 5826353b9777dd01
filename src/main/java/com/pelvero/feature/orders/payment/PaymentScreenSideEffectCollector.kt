/*
 * Forwards each side effect emitted by the collected flow to the screen's callbacks, running in
 * the collecting coroutine; NavigateBack calls onClose.
 */
package com.pelvero.feature.orders.payment

import com.pelvero.feature.orders.payment.PaymentContract.ScreenCallbacks
import com.pelvero.feature.orders.payment.PaymentContract.SideEffect
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentScreenSideEffectCollector(
    private val callbacks: ScreenCallbacks,
) : FlowCollector<SideEffect> {

    override suspend fun emit(effect: SideEffect) {
        when (effect) {
            SideEffect.NavigateBack -> callbacks.onClose()
        }
    }
}
