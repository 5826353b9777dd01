/*
 * Keeps the clocked-in flag in a MutableStateFlow that starts at null; set stores true or false,
 * and clear resets it to null.
 */
package com.pelvero.core.data.repository.attendance

import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AttendanceGateImpl @Inject constructor() : AttendanceGate {
    private val _clockedIn = MutableStateFlow<Boolean?>(null)
    override val clockedIn: StateFlow<Boolean?> = _clockedIn.asStateFlow()

    override fun set(clockedIn: Boolean) {
        // StateFlow skips a value equal to the current one, so calling set(true) twice emits
        // nothing new.
        _clockedIn.value = clockedIn
    }

    override fun clear() {
        _clockedIn.value = null
    }
}
