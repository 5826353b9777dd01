package com.pelvero.core.data.repository.auth

import com.pelvero.core.model.auth.ManagerPinOutcome
import com.pelvero.core.model.auth.PairOutcome
import com.pelvero.core.model.auth.PinOutcome
import com.pelvero.core.model.auth.PinVerifyOutcome
import com.pelvero.core.model.auth.SelfUnpairOutcome
import com.pelvero.core.model.auth.TransientTokenOutcome
import com.pelvero.core.model.session.SessionEndReason

/**
 * Public auth contract: pairing, PIN exchange and verification, session end
 * and unpairing.
 */
interface AuthRepository {
    /**
     * Submit the pairing [code] and return the typed pairing outcome.
     */
    suspend fun pair(code: String): PairOutcome

    /**
     * Exchange a PIN for a session, returning the typed outcome.
     */
    suspend fun exchangePin(pin: String): PinOutcome

    /**
     * Exchange [pin] for a token, returning the typed outcome.
     */
    suspend fun exchangePinForToken(pin: String): TransientTokenOutcome

    /**
     * Verify that [pin] belongs to someone holding [requiredPermission].
     */
    suspend fun verifyManagerPin(pin: String, requiredPermission: String): ManagerPinOutcome

    /**
     * Verify [pin] against the current paired session.
     */
    suspend fun verifyPin(pin: String): PinVerifyOutcome

    /**
     * End the current session for the given [reason].
     */
    suspend fun endSession(reason: SessionEndReason)

    /**
     * Unpair this device.
     */
    suspend fun unpair()

    /**
     * Clear the local pairing state on this device.
     */
    suspend fun forceLocalUnpair()

    /**
     * Self-service unpair of this device, returning the typed outcome.
     */
    suspend fun selfUnpair(): SelfUnpairOutcome
}
