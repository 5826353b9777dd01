package com.pelvero.core.model.auth

import java.util.UUID

/**
 * A logged-in employee: id, name and the bearer `token` of the session.
 */
public data class EmployeeSession(
    val employeeId: UUID,
    val firstName: String,
    val lastName: String,
    val token: String,
) {
    /**
     * trim drops the separator when a name is empty, so ("Ana", "") gives "Ana".
     */
    public val displayName: String
        get() = "$firstName $lastName".trim()
}
