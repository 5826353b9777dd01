package com.pelvero.core.model.order

/** Stage a line is at once it is sent to the kitchen (KDS statuses). */
enum class OrderItemStatus { Added, SentToKitchen, Ready, Served, Voided }
