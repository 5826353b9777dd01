package com.pelvero.core.model.menu

import java.math.BigDecimal
import java.util.UUID

/** One selectable modifier in a group. */
data class MenuModifier(
    val id: UUID,
    val name: String,
    val isDefault: Boolean,
    val unitPrice: BigDecimal,
    val taxCategoryId: UUID?,
    val taxRate: BigDecimal,
    val priceLabel: String?,
)
