package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * A unit of measure of an orderable menu item.
 *
 * @param id The unit of measure id.
 * @param code The unit of measure code.
 */
@Serializable
public data class OrderableMenuUnitOfMeasureDto(
    @Contextual
    public val id: UUID,
    public val code: String,
)
