/*
 * Employee summary with an id, a first name and a last name, none of them nullable.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * The UUID id here also needs a registered contextual serializer.
 */
@Serializable
data class BasicEmployeeDto(
    @Contextual val id: UUID,
    val firstName: String,
    val lastName: String,
)
