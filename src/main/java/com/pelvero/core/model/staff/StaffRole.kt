/*
 * Lists the three roles a staff member can hold.
 */
package com.pelvero.core.model.staff

enum class StaffRole {
    WAITER,
    MANAGER,
    KITCHEN
}
