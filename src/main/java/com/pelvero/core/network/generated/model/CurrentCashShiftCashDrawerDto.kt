/*
 * Holds a cash drawer's id and name; decoding the UUID id needs a contextual UUID serializer
 * registered with the Json instance.
 */
package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable

data class CurrentCashShiftCashDrawerDto (

    @Contextual
    @SerialName(value = "id") val id: UUID,

    @SerialName(value = "name") val name: kotlin.String

)
