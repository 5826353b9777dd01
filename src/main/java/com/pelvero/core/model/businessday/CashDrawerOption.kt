package com.pelvero.core.model.businessday

import java.util.UUID

/**
 * A cash drawer the cashier can open a shift on: its id and display name.
 */
data class CashDrawerOption(
    val id: UUID,
    val name: String,
)
