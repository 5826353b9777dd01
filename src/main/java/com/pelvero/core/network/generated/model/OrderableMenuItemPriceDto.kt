/*
 * Serializable price of a menu item, with an optional original amount, a currency, a tax category
 * and a flag for whether tax is included.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.Serializable

/**
 * Every property lacks a default value, so decoding requires each one, even the nullable
 * originalAmount, unless the Json configuration relaxes this.
 */
@Serializable
data class OrderableMenuItemPriceDto(
    val amount: Double,
    val originalAmount: Double?,
    val currency: OrderableMenuCurrencyDto,
    val taxCategory: OrderableMenuTaxCategoryDto,
    val isTaxIncluded: Boolean,
)
