package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * A cash drawer attached to the terminal.
 */
@Serializable
data class TerminalCashDrawerDto(
    val id: @Contextual UUID,
    val name: String,
)
