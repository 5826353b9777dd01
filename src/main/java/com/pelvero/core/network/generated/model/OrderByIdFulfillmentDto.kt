/*
 * Holds one order fulfillment as carried in JSON, with each property bound to the key of the same
 * name through SerialName. The UUID, Instant and status or channel types are marked Contextual, so
 * their serializers come from the SerializersModule of the Json instance that decodes or encodes
 * the class.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlin.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * None of the properties has a default value, so under default Json settings every key must be
 * present, even for nullable fields, which take an explicit JSON null to be absent. The two
 * delivery coordinates share the ClockInRequestLatitude type.
 */
@Serializable
public data class OrderByIdFulfillmentDto(
  @SerialName(value = "id")
  public val id: @Contextual UUID,
  @SerialName(value = "channel")
  public val channel: @Contextual SalesChannel,
  @SerialName(value = "externalReference")
  public val externalReference: String?,
  @SerialName(value = "displayNumber")
  public val displayNumber: String?,
  @SerialName(value = "fulfillmentType")
  public val fulfillmentType: @Contextual FulfillmentType,
  @SerialName(value = "status")
  public val status: @Contextual OrderFulfillmentStatus,
  @SerialName(value = "estimatedReadyAtUtc")
  public val estimatedReadyAtUtc: @Contextual Instant?,
  @SerialName(value = "completedAtUtc")
  public val completedAtUtc: @Contextual Instant?,
  @SerialName(value = "cancelledBySource")
  public val cancelledBySource: @Contextual CancellationSource?,
  @SerialName(value = "cancellationReason")
  public val cancellationReason: String?,
  @SerialName(value = "customerName")
  public val customerName: String?,
  @SerialName(value = "customerPhone")
  public val customerPhone: String?,
  @SerialName(value = "deliveryCity")
  public val deliveryCity: String?,
  @SerialName(value = "deliveryStreet")
  public val deliveryStreet: String?,
  @SerialName(value = "deliveryZipCode")
  public val deliveryZipCode: String?,
  @SerialName(value = "deliveryLatitude")
  public val deliveryLatitude: ClockInRequestLatitude?,
  @SerialName(value = "deliveryLongitude")
  public val deliveryLongitude: ClockInRequestLatitude?,
  @SerialName(value = "deliveryInstructions")
  public val deliveryInstructions: String?,
  @SerialName(value = "courierName")
  public val courierName: String?,
  @SerialName(value = "courierPhone")
  public val courierPhone: String?,
  @SerialName(value = "courierTrackingId")
  public val courierTrackingId: String?,
  @SerialName(value = "trackingUrl")
  public val trackingUrl: String?,
)
