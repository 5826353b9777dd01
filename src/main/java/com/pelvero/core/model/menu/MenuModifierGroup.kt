package com.pelvero.core.model.menu

import java.util.UUID

/** A group of selectable modifiers with minimum/maximum selection counts. */
data class MenuModifierGroup(
    val id: UUID,
    val name: String,
    val minSelections: Int,
    val maxSelections: Int,
    val modifiers: List<MenuModifier>,
)
