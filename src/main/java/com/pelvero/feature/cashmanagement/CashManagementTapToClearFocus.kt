/*
 * A pointer handler that drops keyboard focus on any tap, for the cash management screen.
 */
package com.pelvero.feature.cashmanagement

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Pointer handler that clears the current focus whenever the user taps.
 */
internal class CashManagementTapToClearFocus(
    private val focusManager: FocusManager,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Suspends and keeps detecting taps until the pointer input scope is cancelled, so one
        // invocation serves every tap.
        detectTapGestures(
            onTap = { focusManager.clearFocus() },
        )
    }
}
