/*
 * Carries one order's bill data for kotlinx.serialization, with each JSON key spelled the same as
 * its property. The UUID, Instant and OrderType fields are contextual, so a serializer for each
 * must be registered in the Json SerializersModule, or (de)serializing throws.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding needs every key present, even the nullable ones, unless
 * the Json configuration sets explicitNulls to false.
 */
@Serializable
data class PosOrderBillsDto(
  @SerialName(value = "orderId") @Contextual val orderId: UUID,
  @SerialName(value = "orderNumber") val orderNumber: String,
  @SerialName(value = "type") @Contextual val type: OrderType,
  @SerialName(value = "tableNumber") val tableNumber: Int?,
  @SerialName(value = "closedByEmployeeName") val closedByEmployeeName: String?,
  @SerialName(value = "closedAtUtc") @Contextual val closedAtUtc: Instant?,
  @SerialName(value = "bills") val bills: List<PosBillDto>,
  @SerialName(value = "isComplimentary") val isComplimentary: Boolean,
  @SerialName(value = "complimentaryReason") val complimentaryReason: String?,
  @SerialName(value = "complimentaryApprovedByName") val complimentaryApprovedByName: String?,
  @SerialName(value = "complimentaryTotal") val complimentaryTotal: Double,
)
