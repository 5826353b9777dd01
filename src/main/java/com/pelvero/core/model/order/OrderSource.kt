package com.pelvero.core.model.order

/** Where the order originated. */
enum class OrderSource { Pos, Wolt, Other }
