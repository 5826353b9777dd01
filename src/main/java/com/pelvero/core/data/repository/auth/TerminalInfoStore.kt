/*
 * Holds the terminal and location names as two separate state flows; observers see null until set
 * writes them and always get the latest values.
 */
package com.pelvero.core.data.repository.auth

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Глобальный кэш `terminalName` / `locationName`.
 *
 * Global cache of `terminalName` / `locationName`.
 */
@Singleton
class TerminalInfoStore
    @Inject
    constructor() {
        private val _terminalName = MutableStateFlow<String?>(null)
        val terminalName: StateFlow<String?> = _terminalName.asStateFlow()

        private val _locationName = MutableStateFlow<String?>(null)
        val locationName: StateFlow<String?> = _locationName.asStateFlow()

        // Writes both names one after the other, so a collector of both flows may briefly see the
        // new name with the old location.
        fun set(
            name: String?,
            locationName: String?,
        ) {
            _terminalName.value = name
            _locationName.value = locationName
        }

        // Returns both flows to null, the same state as a fresh instance.
        fun clear() {
            _terminalName.value = null
            _locationName.value = null
        }
    }
