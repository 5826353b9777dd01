package com.pelvero.core.navigation.routes

import kotlinx.serialization.Serializable

/** Rotta per schermata pagamento cassa con parametri ordine obbligatori. */
@Serializable
data class PaymentRoute(
    val orderId: String,
    val orderNumber: String
)
