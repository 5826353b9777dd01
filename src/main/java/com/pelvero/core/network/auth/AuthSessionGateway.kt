package com.pelvero.core.network.auth

import com.pelvero.core.model.session.SessionEndReason

/** Narrow facade handed to the HTTP plugins for bearer selection and 401 handling. */
interface AuthSessionGateway {
    /**
     * Null means no employee bearer; requests then use the device token.
     */
    val currentEmployeeToken: String?
    suspend fun endSession(reason: SessionEndReason)
    suspend fun unpair()
}
