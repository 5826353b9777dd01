package com.pelvero.core.network.generated.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Amounts breakdown.
 */
@Serializable
data class OrderByIdAmountsDto (

    @SerialName(value = "subtotal")
    val subtotal: kotlin.Double,

    @SerialName(value = "discountTotal")
    val discountTotal: kotlin.Double,

    @SerialName(value = "taxTotal")
    val taxTotal: kotlin.Double,

    @SerialName(value = "grandTotal")
    val grandTotal: kotlin.Double,

    @SerialName(value = "paidTotal")
    val paidTotal: kotlin.Double,

    @SerialName(value = "outstandingTotal")
    val outstandingTotal: kotlin.Double

)
