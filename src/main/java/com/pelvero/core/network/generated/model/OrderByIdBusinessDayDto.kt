package com.pelvero.core.network.generated.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Business day.
 */
@Serializable
data class OrderByIdBusinessDayDto (

    @SerialName(value = "id")
    @Contextual
    val id: java.util.UUID,

    @SerialName(value = "date")
    @Contextual
    val date: kotlinx.datetime.LocalDate

)
