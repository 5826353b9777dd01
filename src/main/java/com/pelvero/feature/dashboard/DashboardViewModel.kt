package com.pelvero.feature.dashboard

/**
 * Attention highlight lasts 10 seconds.
 */
private const val ATTENTION_FLASH_MS = 10_000L
private const val NO_ITEMS_TO_FIRE_CODE = "Order.NoItemsToFire"
