/*
 * Carries one modifier applied to an order item in serialized network payloads, with a snapshot
 * name, unit price, tax rate and quantity alongside the optional linked modifier.
 */
package com.pelvero.core.network.generated.model

@kotlinx.serialization.Serializable

data class OrderItemModifierDto (

    @kotlinx.serialization.SerialName(value = "id")
    @kotlinx.serialization.Contextual
    val id: java.util.UUID,

    @kotlinx.serialization.SerialName(value = "modifier")
    val modifier: BasicModifierDto?,

    @kotlinx.serialization.SerialName(value = "snapshotName")
    val snapshotName: kotlin.String,

    @kotlinx.serialization.SerialName(value = "unitPrice")
    val unitPrice: kotlin.Double,

    @kotlinx.serialization.SerialName(value = "taxRate")
    val taxRate: kotlin.Double,

    @kotlinx.serialization.SerialName(value = "quantity")
    val quantity: kotlin.Double,

    @kotlinx.serialization.SerialName(value = "unitOfMeasure")
    val unitOfMeasure: BasicUnitOfMeasureDto

)
