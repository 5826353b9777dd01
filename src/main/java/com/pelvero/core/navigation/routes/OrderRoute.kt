package com.pelvero.core.navigation.routes

import kotlinx.serialization.Serializable

/** Rotta per schermata ordine; tutti i parametri sono opzionali (null di default). */
@Serializable
data class OrderRoute(
    val orderId: String? = null,
    val type: String? = null,
    val tableNumber: Int? = null,
    val guests: Int? = null
)
