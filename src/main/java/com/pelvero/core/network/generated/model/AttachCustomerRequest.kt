/*
 * Request body holding a single customer UUID, written as the JSON key customerId through a
 * contextual serializer.
 */
package com.pelvero.core.network.generated.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AttachCustomerRequest(
    @Contextual @SerialName(value = "customerId") val customerId: java.util.UUID
)
