package com.pelvero.core.model.menu

import java.util.UUID

/** A menu category plus its menu items. */
data class MenuCategory(
    val id: UUID,
    val name: String,
    val items: List<MenuItem>,
)
