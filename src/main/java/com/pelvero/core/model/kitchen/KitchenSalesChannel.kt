package com.pelvero.core.model.kitchen

/** Sales channel of the order. */
enum class KitchenSalesChannel { Pos, Website, MobileApp, Wolt, Glovo, TooGoodToGo, Unknown }
