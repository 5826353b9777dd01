/*
 * Holds one staff member's id, display name and assigned role.
 */
package com.pelvero.core.model.staff

data class Staff(
    val id: String,
    val displayName: String,
    val role: StaffRole
)
