package com.pelvero.feature.auth.pairing

import kotlinx.coroutines.flow.FlowCollector

// Forwards pairing side effects to the screen callbacks.
internal fun SideEffectCollector(
    callbacks: PairingContract.ScreenCallbacks,
) : FlowCollector<PairingContract.SideEffect> = FlowCollector { effect ->
    when (effect) {
        // This when is exhaustive, so a new SideEffect will not compile here until it gets a
        // callback.
        PairingContract.SideEffect.Paired -> callbacks.onPaired()
    }
}
