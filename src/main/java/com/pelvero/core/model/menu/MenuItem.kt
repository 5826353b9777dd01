package com.pelvero.core.model.menu

import java.math.BigDecimal
import java.util.UUID

/** One orderable menu item together with its modifier groups. */
data class MenuItem(
    val id: UUID,
    val name: String,
    val price: BigDecimal?,
    val currency: String,
    val modifierGroups: List<MenuModifierGroup>,
)
