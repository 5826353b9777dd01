/*
 * Serializable route key whose only argument is the order id string.
 */
package com.pelvero.core.navigation.routes

import kotlinx.serialization.Serializable

@Serializable data class PaymentsRoute(val orderId: String)
