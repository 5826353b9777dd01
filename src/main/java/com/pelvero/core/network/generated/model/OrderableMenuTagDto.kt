package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * 주문 가능 메뉴 태그.
 */
@Serializable
data class OrderableMenuTagDto(
    @Contextual
    val id: UUID,
    val code: String,
    val iconKey: String?,
    val displayName: String?,
    val displayOrder: Int,
)
