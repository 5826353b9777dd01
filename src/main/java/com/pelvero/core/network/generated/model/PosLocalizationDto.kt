/*
 * Carries one localization entry through kotlinx.serialization; decoding the UUID id needs a
 * contextual serializer registered in the serializers module.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class PosLocalizationDto(
    @Contextual
    val id: UUID,
    val code: String,
    val name: String,
    val localizedName: String,
)
