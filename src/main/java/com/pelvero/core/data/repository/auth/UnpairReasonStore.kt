package com.pelvero.core.data.repository.auth

import com.pelvero.core.model.auth.UnpairReason
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Причина последнего принудительного отключения (`UnpairReason`), видная UI.
 *
 * Reason for the last forced unpair (`UnpairReason`), exposed to UI.
 */
@Singleton
class UnpairReasonStore
    @Inject
    constructor() {
        private val _reason = MutableStateFlow<UnpairReason?>(null)
        val reason: StateFlow<UnpairReason?> = _reason.asStateFlow()

        // Overwrites any earlier reason, so only the latest one is kept.
        fun set(reason: UnpairReason) {
            _reason.value = reason
        }

        // Reading the flow never resets the value. It stays until this is called.
        fun clear() {
            _reason.value = null
        }
    }
