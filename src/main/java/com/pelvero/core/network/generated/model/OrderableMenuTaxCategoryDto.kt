package com.pelvero.core.network.generated.model

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * 주문 가능 메뉴의 세금 카테고리(세율 포함).
 */
@Serializable
data class OrderableMenuTaxCategoryDto(
    @Contextual
    val id: UUID,
    val name: String,
    val code: String?,
    val rate: Double,
)
