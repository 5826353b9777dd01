/*
 * Customer summary with an id, a name and a nullable phone number, encoded with
 * kotlinx.serialization.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * Encoding the UUID id needs a contextual serializer registered in the serializers module.
 */
@Serializable
data class BasicCustomerDto(
    @Contextual val id: UUID,
    val name: String,
    val phoneNumber: String?,
)
